/*
 * Loads the general-information items of a category from a remote JSON service and shows one item
 * at a time. onCreate binds the views and reads the "id" and "title" extras, then callProducts
 * posts a request with the "cat_id" extra on a worker thread. The reply comes back to the UI
 * thread through the handler, where parseJson builds itemList and picks the item whose id equals
 * "id". setdata renders itemList at item_postion, and the header back and next buttons move that
 * index within the list. The fields data, itemList, item_postion and mResult are shared between
 * these steps.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.LandingActivity;
import com.ralbevan.oakdaleapp.ProcessingHTTPPostServices;
import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetailInformation extends Activity implements View.OnClickListener {
	Button retailBck, retailHom;
	ImageButton retailheaderimgbck, retailheaderimgNxt, retailimagesBck,
			retailimagesNxt;
	ImageView retailheaderimg, retailsubheaderimg, retailMainBack;
	TextView retailheading, retailsubheading, retaildesc, retailgentips,
			retailheaderdetl, retailcuts, retailSpecStatic;
	LinearLayout linerlayImages;
	HorizontalScrollView horzon;
	ImageLoader mLoader;
	View view;
	TextView titleTv;

	GeneralData data;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from the
	 * worker thread run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Written by the worker thread and read in the posted runnable. If the request throws before
	 * assignment, it stays "", the JSONObject constructor in parseJson throws, and itemList stays
	 * empty.
	 */
	String mResult = "";
	List<GeneralData> itemList;
	/**
	 * Index into itemList of the shown item; stays 0 when no item matches select_itemId.
	 */
	int item_postion;
	String group_id, select_itemId,title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.retailinforamtion);

		titleTv=(TextView)findViewById(R.id.retailTitle);
		mLoader = new ImageLoader(this);

		data = new GeneralData();
		setScreenOrientation();

		// setobjects must run before ClickListeners, because the listeners are attached to the
		// views it looks up.
		setobjects();
		ClickListeners();

		Bundle bundle = getIntent().getExtras();
		select_itemId = bundle.getString("id");
		title = bundle.getString("title");
		titleTv.setText(title);
		callProducts();
	}

	private void callProducts() {
		// Without a connection only a toast appears, and the screen keeps its layout with no data.
		if (Utility.checkIntenetConnection(this)) {

			Utility.showMyProgress(this);
			Thread mThread = new Thread() {
				@Override
				public void run() {
					try {
						String cat_id = getIntent().getExtras().getString(
								"cat_id");
						Log.v("cat_id", "" + cat_id);

						JSONObject jObject = new JSONObject();
						jObject.put("method", "general_information_desc");
						jObject.put("id", cat_id);
						jObject.put("grouping", "");

						Log.v(":Sending general information", jObject.toString());
						mResult = ProcessingHTTPPostServices.postHTPPRequest(
								"http://staging.example/oakdalenew/oakdale.php", jObject.toString());
						Log.v(":general information json response", mResult);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Posted outside the try, so the progress is dismissed and parseJson runs even
					// when the request failed; the views are only touched here, on the UI thread.
					handler.post(new Runnable() {
						public void run() {
							Utility.dismissMyProgress();
							parseJson(mResult);
						}
					});
				}
			};
			mThread.start();
		} else {
			Utility.showNoInternetToast(this);
		}
	}

	private void parseJson(String mJson) {

		itemList = new ArrayList<GeneralData>();
		try {
			JSONObject mJsonObject = new JSONObject(mJson);
			// The reply is expected as an object whose "msg" array holds one object per item, each
			// with an "images" array of objects carrying an "images" file name.
			JSONArray jArray = mJsonObject.getJSONArray("msg");
			// A missing "images" array throws to the outer catch and ends the loop, keeping only
			// the items already added.
			for (int i = 0; i < jArray.length(); i++) {
				data = new GeneralData();
				JSONObject obj = jArray.getJSONObject(i);

				JSONArray arr = obj.getJSONArray("images");

				ArrayList<String> imageList = new ArrayList<String>();
				for (int imageIndex = 0; imageIndex < arr.length(); imageIndex++) {
					JSONObject objimg = arr.getJSONObject(imageIndex);

					// Each file name is appended to the images base URL, so "a.jpg" becomes that
					// base followed by "a.jpg".
					imageList.add("http://staging.example/oakdalenew/images/"
							+ objimg.getString("images"));

				}
				// Set before the inner try, so the item keeps its images even if a later field is
				// missing.
				data.setImagesList(imageList);

				// getString throws on the first missing key, so the fields after it keep what a
				// new GeneralData holds. The item is still added to the list.
				try {

					data.setGeneralID(obj.getString("geninfo_id"));
					data.setGenInfoCatID(obj.getString("id"));
					data.setGIheader_img("http://staging.example/oakdalenew/images/" + obj
							.getString("header_image"));
					data.setGIheading(obj.getString("heading"));
					data.setGIsubHeading(obj.getString("subheading"));
					data.setGIhamCode(obj.getString("ham_code"));
					data.setGIsubHeaderImg("http://staging.example/oakdalenew/images/" + obj
							.getString("sub_header_images"));
					data.setGIdesc(obj.getString("description"));
					data.setGIspecificTips(obj
							.getString("specification_tips"));
					data.setGIhamdetail(obj.getString("hamdetail"));
					data.setGIcutHeading(obj.getString("cuts_heading"));
					data.setGIstatus(obj.getString("status"));
					data.setGIcarcase(obj.getString("Carcase%"));
					data.setGI160(obj.getString("160-180kg"));
					data.setGI180(obj.getString("180-220kg"));
					data.setGI220(obj.getString("220-260kg"));
					data.setGI260(obj.getString("260-300kg"));

					data.setNon_product_layout(obj
							.getString("non_product_layout"));
					data.setCat_product_detail(obj
							.getString("cat_product_detail"));
					data.setPdffile(obj.getString("pdffile"));

					data.setGroup_id(obj.getString("group_id"));
					data.setCat_grouping(obj.getString("cat_grouping"));
					data.setTag(obj.getString("tag"));

				} catch (Exception e) {
					e.printStackTrace();
				}

				itemList.add(data);

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		// Linear search that keeps the first item whose "id" equals the requested id; for example,
		// ids "4", "7", "9" and requested "7" give index 1.
		for (int i = 0; i < itemList.size(); i++) {
			data = itemList.get(i);
            if(data.getGenInfoCatID().equals(select_itemId))
            {
            	item_postion=i;
            	break;
            }
		}
		// nothing to show when the request failed or returned no items
		if (!itemList.isEmpty()) {
			setdata();
		}
	}

	public void setobjects() {
		horzon = (HorizontalScrollView) findViewById(R.id.RetailhorizontalScroll);
		horzon.setHorizontalScrollBarEnabled(false);
		linerlayImages = (LinearLayout) findViewById(R.id.RetailLinearLaytImages);

		retailBck = (Button) findViewById(R.id.RetailBackBtn);
		retailHom = (Button) findViewById(R.id.RetailHomeBtn);

		retailheaderimg = (ImageView) findViewById(R.id.RetailHeaderimage);
		retailsubheaderimg = (ImageView) findViewById(R.id.RetailSubHedrImg);

		retailheaderimgbck = (ImageButton) findViewById(R.id.RetailHeaderback);
		retailheaderimgNxt = (ImageButton) findViewById(R.id.RetailHeaderNext);
		retailimagesBck = (ImageButton) findViewById(R.id.RetailImagesBack);
		retailimagesNxt = (ImageButton) findViewById(R.id.RetailImagesNext);

		retailheading = (TextView) findViewById(R.id.RetailHeading);
		retailsubheading = (TextView) findViewById(R.id.RetailSubHedng);
		retaildesc = (TextView) findViewById(R.id.Retaildesc);
		retailgentips = (TextView) findViewById(R.id.RetailSpcifctnTips);
		retailheaderdetl = (TextView) findViewById(R.id.RetailHamdetl);
		retailcuts = (TextView) findViewById(R.id.Retailcuts);

		retailMainBack = (ImageView) findViewById(R.id.retailImagesMainBck);

		view = findViewById(R.id.Reatilviewcarcase);
		retailSpecStatic = (TextView) findViewById(R.id.Retailspecification_tipsStatic);
	}

	private void ClickListeners() {
		retailBck.setOnClickListener(this);
		retailHom.setOnClickListener(this);

		retailheaderimgbck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Together with the next button, this bound keeps item_postion in 0..size-1; with
				// 3 items at index 2, next does nothing.
				if (item_postion > 0) {
					item_postion--;
					setdata();
				}
			}
		});
		retailheaderimgNxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (item_postion < itemList.size() - 1) {
					item_postion++;
					setdata();
				}
			}
		});

		retailimagesNxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Jumps the image strip toward its end; HorizontalScrollView clamps the x value to
				// its scrollable range.
				horzon.scrollTo(horzon.getRight(), 50);
			}
		});
		retailimagesBck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				horzon.scrollTo(horzon.getLeft(), 50);
			}
		});
	}

	// normal and small screens are kept in portrait
	private void setScreenOrientation() {
		// Masking screenLayout gives the size bucket. Large, xlarge and undefined sizes leave the
		// requested orientation unchanged, and sensor portrait still allows upside-down portrait.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	private void setdata() {

		// The data field is reassigned first, because loadImage, subheaderimg and Images all read
		// the current item from it.
		data = itemList.get(item_postion);
		// start from the screen as it opens: no earlier images or texts, nothing an "N" item hid
		linerlayImages.removeAllViews();
		retailgentips.setText("");
		retailheaderdetl.setText("");
		retailSpecStatic.setVisibility(View.VISIBLE);
		retailimagesBck.setVisibility(View.VISIBLE);
		retailimagesNxt.setVisibility(View.VISIBLE);
		retailMainBack.setVisibility(View.VISIBLE);
		view.setVisibility(View.VISIBLE);

		loadImage();
		subheaderimg();

		retailheading.setText(data.getGIheading());
		retailsubheading.setText(data.getGIsubHeading());

		// Only "P" and "N" are handled; any other value gets just the header images and headings.
		if (data.getCat_product_detail().equals("P")) {

			Images();

			retaildesc.setText(data.getGIdesc());
			retailgentips.setText(data.getGIspecificTips());
			retailheaderdetl.setText(data.getGIhamdetail());

		}

		else if (data.getCat_product_detail().equals("N")) {

			// "N" descriptions are rendered as HTML, while "P" ones are set as plain text.
			retaildesc.setText(Html.fromHtml(data.getGIdesc()));

			retailSpecStatic.setVisibility(View.GONE);
			retailimagesBck.setVisibility(View.GONE);
			retailimagesNxt.setVisibility(View.GONE);
			retailMainBack.setVisibility(View.GONE);
			view.setVisibility(View.GONE);

		}
	}

	private void subheaderimg() {

		// A null image field makes replace throw; the exception is caught and printed, and the
		// view keeps its previous image.
		try {

			retailsubheaderimg.setTag(data.getGIsubHeaderImg());
			// The tag keeps the raw URL, and only the loaded URL has spaces encoded; for example,
			// "a b.jpg" is loaded as "a%20b.jpg".
			String img=data.getGIsubHeaderImg().replace(" ","%20");
			mLoader.DisplayImage(img, this,retailsubheaderimg);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void loadImage() {

		try {

			retailheaderimg.setTag(data.getGIheader_img());
			String img=data.getGIheader_img().replace(" ","%20");
			mLoader.DisplayImage(img, this,retailheaderimg);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void Images() {
		try {
			// Adds one ImageView per URL to the strip, which setdata cleared first so images from
			// earlier items do not pile up.
			for (int i = 0; i < data.imagesList.size(); i++) {

				ImageView img = new ImageView(this);
				// Padding is in pixels, so its apparent size varies with screen density.
				img.setPadding(20, 23, 20, 23);
				img.setAdjustViewBounds(true);

				img.setTag(data.getImagesList().get(i));
				String img1=data.getImagesList().get(i).replace(" ","%20");
				mLoader.DisplayImage(img1, this,img);

				linerlayImages.addView(img);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.RetailBackBtn) {
			finish();
		} else if (v.getId() == R.id.RetailHomeBtn) {

			Intent intent = new Intent(getApplicationContext(),
					LandingActivity.class);
			// If LandingActivity is already in the task, CLEAR_TOP finishes the activities above
			// it, this one included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}
	}
}
