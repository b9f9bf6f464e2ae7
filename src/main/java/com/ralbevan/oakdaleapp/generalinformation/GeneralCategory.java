/*
 * Lists the general-information categories for one id and sends a tap on a category to the next
 * screen. onCreate sets the title from the intent, wires the buttons and calls callProducts.
 * callProducts posts the id to the service on a worker thread and hands the reply back to the main
 * thread through handler. parseJson turns the reply's "msg" array into GeneralData objects in the
 * static generalList and installs a MyAdapter. The adapter keeps one shared expand state, so at
 * most one row shows its detail panel. A row tap opens GeneralList, opens SpecialActivity or shows
 * a "No Record" dialog, depending on the row's flags.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.LandingActivity;
import com.ralbevan.oakdaleapp.ProcessingHTTPPostServices;
import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.SpecialActivity;
import com.ralbevan.oakdaleapp.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralCategory extends Activity implements OnClickListener {

	Button generalBackBtn,generalHomeBtn;
	ListView categoryLV;
	TextView titleTv;
	
	/**
	 * Created on the main thread along with the activity, so work posted to it from the worker
	 * thread runs where views may be touched.
	 */
	Handler handler = new Handler();
	/**
	 * Written by the worker thread and read by the posted Runnable; it keeps its previous value,
	 * "" at first, if the request throws.
	 */
	String mResult = "";
	/**
	 * Static, so the list from the latest parseJson is shared across all instances of this
	 * activity.
	 */
	static ArrayList<GeneralData> generalList;
	GeneralData mData;
	MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.general_category);
		setScreenOrientation();
		
		titleTv = (TextView) findViewById(R.id.general_heading);

		Bundle b = getIntent().getExtras();
		String title = b.getString("title");
		
		titleTv.setText(title);
		
		
		generalBackBtn = (Button) findViewById(R.id.generalbackBtn);
		generalHomeBtn = (Button) findViewById(R.id.generalhomeBtn);
		categoryLV = (ListView) findViewById(R.id.generalLV);
		// The transparent cache hint stops the list painting a solid colour behind rows while
		// scrolling, and the divider is removed with zero height.
		categoryLV.setCacheColorHint(Color.TRANSPARENT);
		categoryLV.setDivider(null);
		categoryLV.setDividerHeight(0);
		
		generalBackBtn.setOnClickListener(this);
		generalHomeBtn.setOnClickListener(this);

		callProducts();
	}

	
	private void setScreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			
			// on a small screen device ...
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);  
				
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			
			// on a normal screen device ...
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	/**
	 * Checks connectivity first; without it only a toast is shown and the list stays empty.
	 * Otherwise the progress dialog is shown before the thread starts and is dismissed only from
	 * the posted Runnable.
	 */
	private void callProducts(){
		boolean isInternetPresent = Utility.checkIntenetConnection(GeneralCategory.this);
		if(isInternetPresent){
			Utility.showMyProgress(GeneralCategory.this);
			Thread th = new Thread(){
				public void run() {
					try {
						// The "generalID" extra is read on the worker thread; a missing value
						// leaves "id" out, since JSONObject.put with a null value removes the key.
						String GeneralID = getIntent().getExtras().getString("generalID");
						JSONObject jObject = new JSONObject();
						jObject.put("method", "general_information_range");
						jObject.put("id", GeneralID);
						
						Log.v("::Sending general information", jObject.toString());
						
						mResult = ProcessingHTTPPostServices.postHTPPRequest("http://staging.example/app/service.php", jObject.toString());

						Log.v("::general information json response", mResult);

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Posted after the try/catch, so the dialog is dismissed and parseJson runs
					// even when the request failed; parsing the unchanged mResult then throws and
					// is caught.
					handler.post(new Runnable() {

						@Override
						public void run() {
							Utility.dismissMyProgress();
							parseJson(mResult);
						}
					});
				}
			};
			th.start();
		}else{
			Utility.showNoInternetToast(GeneralCategory.this);
		}

	}
	
	/**
	 * Expects an object with a "msg" array: for {"msg":[{...},{...}]} it builds two GeneralData
	 * entries in order. If the reply can't be parsed or lacks "msg", the outer catch leaves
	 * generalList empty and sets no adapter, so the ListView keeps whatever it showed before.
	 */
	private void parseJson(String mJson) {
		generalList = new ArrayList<GeneralData>();
		try {
			JSONObject jObject = new JSONObject(mJson);
			JSONArray jArray = jObject.getJSONArray("msg");
			for (int i = 0; i < jArray.length(); i++) {
				mData = new GeneralData();
				JSONObject obj = jArray.getJSONObject(i);
				
				// Each getString throws on a missing key, so the fields after the first missing
				// one keep their "" defaults; the partly filled item is still added below.
				try {
					mData.setCat_desc(obj.getString("cat_desc"));
					mData.setCat_id(obj.getString("cat_id"));
					// Stores a full image URL by putting the server's images path in front of the
					// returned file name.
					mData.setCat_image("http://staging.example/app/images/"+obj.getString("cat_image"));
					mData.setCat_name(obj.getString("cat_name"));
					mData.setCat_text(obj.getString("cat_text"));
					mData.setSubcategory(obj.getString("subcategory"));
					mData.setCat_product_detail(obj.getString("cat_product_detail"));
					mData.setCat_product_layout(obj.getString("cat_product_layout"));
					mData.setCat_pdffile(obj.getString("cat_pdffile"));
					// The JSON "cat_grouping" value goes into the cat_grouping_mtehod property,
					// which a row tap later sends as "cat_group_id".
					mData.setCat_grouping_mtehod(obj.getString("cat_grouping"));
					
					Log.v("general DATA", "" + mData);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				generalList.add(mData);
			}
			adapter = new MyAdapter(this, generalList);
			categoryLV.setAdapter(adapter);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.generalbackBtn) {
			finish();
		} else if (v.getId() == R.id.generalhomeBtn) {
			Intent gIntent = new Intent(getApplicationContext(),
					LandingActivity.class);
			gIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gIntent);
		}
	}
	
	

	/**
	 * Binds each GeneralData to a productrangelistview row, which has a summary area and a hidden
	 * detail frame. toShow and mPosition are shared by all rows: "more" sets them and refreshes
	 * the list so that only row mPosition shows its frame, while close clears toShow.
	 */
	private class MyAdapter extends BaseAdapter {

		Context context;
		ArrayList<GeneralData> list;
		LayoutInflater inflater;
		ImageLoader mLoader;
		
		boolean toShow = false;
		int mPosition = 0;
		
		public MyAdapter(Context context, ArrayList<GeneralData> list) {
			super();

			this.context = context;
			this.list = list;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLoader = new ImageLoader(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the GeneralData, so the data has to be read from
			// list by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			
			// Recycled rows are reused as they are, so every view state and listener below is set
			// again for the current position.
			if(convertView == null){
				v = inflater.inflate(R.layout.productrangelistview, null);
			}
			
			TextView productrangeimageviewtitle = (TextView) v.findViewById(R.id.productrangeimageviewtitle);
			TextView productrangeimageviewsubtitle = (TextView) v.findViewById(R.id.productrangeimageviewsubtitle);
			ImageView productrangeimageview = (ImageView) v.findViewById(R.id.productrangeimageview);

			TextView morebutton = (TextView) v.findViewById(R.id.morebutton);
			FrameLayout below_frame = (FrameLayout) v.findViewById(R.id.productbelow_frame);
			
			morebutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// notifyDataSetChanged rebinds every visible row, so the row expanded before
					// collapses and this one expands.
					toShow = true;
					mPosition = position;
					adapter.notifyDataSetChanged();
					categoryLV.smoothScrollToPosition(mPosition);
				}
			});
			
			TextView productTitle = (TextView) v.findViewById(R.id.productTitle);
			TextView productSubtitle = (TextView) v.findViewById(R.id.productSubtitle);
			TextView productDescription = (TextView) v.findViewById(R.id.productDescription);
			ImageView productImageview = (ImageView) v.findViewById(R.id.productImageview);

			ImageView productImageviewlogo = (ImageView) v.findViewById(R.id.productImageviewlogo);
			Button close = (Button) v.findViewById(R.id.close);
			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toShow = false;
					mPosition = position;
					adapter.notifyDataSetChanged();
				}
			});
			
			// The logo image is shown only on rows whose name matches one fixed category name,
			// ignoring case.
			if(list.get(position).getCat_name().equalsIgnoreCase("Sunday Creek MSA Grain Fed")){
				productImageviewlogo.setVisibility(View.VISIBLE);
			}else{
				productImageviewlogo.setVisibility(View.GONE);
			}
			
			productrangeimageviewtitle.setText(list.get(position).getCat_name());
			// Long descriptions are cut to 80 characters plus "...": a 100-character text shows as
			// 83 characters, while one of exactly 80 is shown unchanged. getCat_desc must not be
			// null here.
			if(list.get(position).getCat_desc().length() > 80){
				productrangeimageviewsubtitle.setText(list.get(position).getCat_desc().substring(0, 80)+"...");
			}else{
				productrangeimageviewsubtitle.setText(list.get(position).getCat_desc());
			}

			productrangeimageview.setTag(list.get(position).getCat_image());
			mLoader.DisplayImage(list.get(position).getCat_image(), (Activity) context, productrangeimageview);

			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// taps on a row are ignored while a detail panel is open
					if(toShow) return;
					// Routing by flags: detail "P", or "N" with layout "Template", opens
					// GeneralList when subcategory is "1" and shows "No Record" otherwise. "N"
					// with layout "PDF" opens SpecialActivity, any other layout under "N" shows
					// "No Record", and any other detail value does nothing.
					if(list.get(position).getCat_product_detail().equals("P")){
						
						if(list.get(position).getSubcategory().equals("1")){
							Intent in = new Intent(GeneralCategory.this, GeneralList.class);
							in.putExtra("gencatID", list.get(position).getCat_id());
							in.putExtra("cat_group_id", list.get(position).getCat_grouping_mtehod());
							in.putExtra("title", list.get(position).getCat_name());
							startActivity(in);
						}else{
							Utility.showDialog1(GeneralCategory.this, "", "No Record", "ok");
						}
					}else if(list.get(position).getCat_product_detail().equals("N")){
						if(list.get(position).getCat_product_layout().equals("Template")){
							if(list.get(position).getSubcategory().equals("1")){
								Intent in = new Intent(GeneralCategory.this, GeneralList.class);
								in.putExtra("gencatID", list.get(position).getCat_id());
								in.putExtra("cat_group_id", list.get(position).getCat_grouping_mtehod());
								in.putExtra("title", list.get(position).getCat_name());
								startActivity(in);
							}else{
								Utility.showDialog1(GeneralCategory.this, "", "No Record", "ok");
							}
						}else if(list.get(position).getCat_product_layout().equals("PDF")){
							// SpecialActivity builds its viewer URL from this file name unless its
							// static flag is set.
							Intent in = new Intent(GeneralCategory.this, SpecialActivity.class);
							in.putExtra("pdf", list.get(position).getCat_pdffile());
							in.putExtra("title", list.get(position).getCat_name());
							startActivity(in);
						}else{
							Utility.showDialog1(GeneralCategory.this, "", "No Record", "ok");
						}
					}
				}
			});
			
			
			// Only the row at mPosition fills and shows the detail frame; other rows hide it, so a
			// recycled view never keeps a stale panel open.
			if(toShow){
				if(position == mPosition){
					below_frame.setVisibility(View.VISIBLE);
					productTitle.setText(list.get(position).getCat_name());
					productSubtitle.setText(list.get(position).getCat_text());
					productDescription.setText(list.get(position).getCat_desc());
					productImageview.setTag(list.get(position).getCat_image());
					mLoader.DisplayImage(list.get(position).getCat_image(), (Activity) context, productImageview);
				}else{
					below_frame.setVisibility(View.GONE);
				}
			}else{
				if(below_frame != null)
					below_frame.setVisibility(View.GONE);
			}
			return v;
		}

	}

}
