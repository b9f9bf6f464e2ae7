/*
 * Shows one product range as a list with one row per category name, fetched from a catalog web
 * service. onCreate reads the "title" and "productID" extras, then callProducts posts a request on
 * a worker thread and hands the response back to the UI thread through handler. There parseJson
 * fills the static productList and binds a deduplicated category list to MyAdapter. Each row opens
 * a template screen, a PDF screen or a product category screen depending on its layout field, and
 * its "more" button expands an inline detail panel that the adapter tracks with one shared flag
 * and position.
 */
package com.ralbevan.oakdaleapp;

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

import com.ralbevan.oakdaleapp.generalinformation.TemplateClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductRangeActivity extends Activity implements OnClickListener {

	Button productRangeBackBtn, productRangeHomeBtn;
	ListView  categoryLV;

	/**
	 * Set to true whenever a PDF row is opened; being static, the value outlives this activity
	 * instance.
	 */
	static boolean check = false;
	String title;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker thread run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Written by the worker thread in callProducts and read by the runnable posted to handler;
	 * keeps its earlier value if the request throws.
	 */
	String mResult = "";
	/**
	 * Every product parsed from the last response, including several per category; static, so it
	 * is shared across instances and replaced on each parse. Row clicks search it for all ids in a
	 * category.
	 */
	static ArrayList<ProductsData> productList;
	TextView  titleTv;
	MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productrange);

		setScreenOrientation();
		productRangeBackBtn = (Button) findViewById(R.id.productrangebackBtn);
		productRangeHomeBtn = (Button) findViewById(R.id.productrangehomeBtn);
		titleTv = (TextView) findViewById(R.id.range_heading);
		// getExtras returns null when the intent has no extras, so callers must supply "title"
		// here and "productID" for callProducts.
		title = getIntent().getExtras().getString("title");
		titleTv.setText(title);
		categoryLV = (ListView) findViewById(R.id.rangeLV);
		categoryLV.setCacheColorHint(Color.TRANSPARENT);
		categoryLV.setDivider(null);
		categoryLV.setDividerHeight(0);
		
		productRangeBackBtn.setOnClickListener(this);
		productRangeHomeBtn.setOnClickListener(this);


		// Started last, after the list view exists, because parseJson sets the adapter on
		// categoryLV.
		callProducts();

	}

	/**
	 * Locks small and normal screens to portrait that follows the sensor; large and extra-large
	 * screens keep the default and can rotate.
	 */
	private void setScreenOrientation() 
	{

		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	
	/**
	 * With no connectivity only a toast is shown and the list stays empty. Otherwise a progress
	 * dialog stays up until the posted runnable dismisses it, which happens whether or not the
	 * request succeeded, since the catch does not return.
	 */
	private void callProducts()
	{
		if(Utility.checkIntenetConnection(this))
		{
			Utility.showMyProgress(this);
			new Thread()
			{
				public void run()
				{
					try {

						String ID = getIntent().getExtras().getString("productID");

						JSONObject jObject = new JSONObject();
						jObject.put("method", "general_information_productrange");
						jObject.put("id", ID);
						Log.v("::Sending product range ", jObject.toString());
						mResult = ProcessingHTTPPostServices.postHTPPRequest("http://staging.example/catalog/service.php",jObject.toString());
						Log.v("::products Range json response", mResult);
						System.out.println(jObject.toString());
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
					// Posted after the try/catch so the progress dialog is dismissed in every
					// case; on failure parseJson receives whatever mResult last held.
					handler.post(new Runnable() {

						@Override
						public void run()
						{
							Utility.dismissMyProgress();
							parseJson(mResult);
						}
					});

				};
			}.start();
		}
		else
			Utility.showNoInternetToast(ProductRangeActivity.this);
	}

	/**
	 * Expects an object whose "msg" array holds one object per product. Fields are read in order
	 * with getString, which throws on a missing key, so a product missing one key keeps the values
	 * read before it and "" for the rest, and is still added. If the whole body fails to parse,
	 * the catch leaves productList empty and no adapter is set.
	 */
	private void parseJson(String mJson)
	{
		System.out.println("products Range json response    "+mResult);
		// Reset before parsing, so after a failed parse row clicks find no products.
		productList = new ArrayList<ProductsData>();
		JSONObject jObject;
		try 
		{
			jObject = new JSONObject(mJson);
			JSONArray jArray = jObject.getJSONArray("msg");
			for (int i = 0; i < jArray.length(); i++)
			{
				ProductsData mData = new ProductsData();
				JSONObject obj = jArray.getJSONObject(i);
				try
				{
					mData.setId(obj.getString("id"));
					mData.setGen(obj.getString("geninfo_id"));
					mData.setcategory_layout(obj.getString("cat_product_layout"));
					mData.setcategory_pdf(obj.getString("cat_pdffile"));
					mData.setName(obj.getString("subheading"));
					mData.setAllergen_status(obj.getString("allergen_status")); 
					mData.setSub_cat_name("");
					mData.setSub_cat_name(obj.getString("group_name"));
					mData.setCat_desc(obj.getString("cat_desc"));
					// Image fields store a full URL: the service returns only a file name, which
					// is appended to the images base path.
					mData.setCat_image("http://staging.example/catalog/images/"+obj.getString("cat_image"));
					mData.setCat_name(obj.getString("cat_name"));                   
					mData.setCat_text(obj.getString("cat_text"));
					mData.setCode(obj.getString("ham_code"));
					mData.setWt_range(obj.getString("wt_range"));                     
					mData.setPiece_per_bag(obj.getString("piece_per_bag"));
					mData.setPiece_per_carton(obj.getString("piece_per_carton"));                   
					mData.setShelf_life(obj.getString("shelf_life")); 
					mData.setCooking_method(obj.getString("cooking_method"));
					mData.setCountry_origin(obj.getString("country_origin"));                   
					mData.setDescription(obj.getString("description"));
					mData.setFat_range(obj.getString("fat_range"));
					mData.setIngredient(obj.getString("ingredient"));
					mData.setImage("http://staging.example/catalog/images/"+obj.getString("sub_header_images"));
				} 
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
				productList.add(mData);
			}


			// keep only the first product of each category name
			ArrayList<ProductsData> categoryList = new ArrayList<ProductsData>();
			// For each product, scans categoryList for the same cat_name; e.g. names A, B, A, C
			// give rows A, B, C, with the first A's fields used for that row. Work grows with
			// products times categories.
			for(int i=0; i<productList.size(); i++)
			{
				boolean mFlag = true;
				if(!(categoryList.size() ==0))
				{
					for(int j=0; j<categoryList.size(); j++)
					{
						if(productList.get(i).getCat_name().equals(categoryList.get(j).getCat_name()))
						{
							Log.v("id product", ""+productList.get(i).getId());
							mFlag =false;
							break;
						}
					}
				}
				else
				{
					mFlag = true;
				}
				if(mFlag)
				{
					categoryList.add(productList.get(i));
				}
			}
			// Rows show only the deduplicated list, while productList keeps every entry for row
			// clicks.
			adapter = new MyAdapter(this , categoryList);
			categoryLV.setAdapter(adapter);

		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Back closes this screen; Home starts LandingActivity with FLAG_ACTIVITY_CLEAR_TOP, so if one
	 * is already in the task the activities above it, this one included, are finished.
	 */
	@Override
	public void onClick(View v)
	{
		if(v.getId()== R.id.productrangebackBtn)
		{
			finish();
		}
		else if(v.getId()== R.id.productrangehomeBtn)
		{
			Intent intent = new Intent(getApplicationContext(), LandingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}
	/**
	 * Binds the deduplicated categories to rows. toShow and mPosition are shared by all rows, so
	 * at most one detail panel is open at a time; every change to them calls notifyDataSetChanged
	 * so visible rows rebind and show or hide the panel.
	 */
	private class MyAdapter extends BaseAdapter
	{
		boolean toShow = false;
		int mPosition = 0;
		Context context;
		ArrayList<ProductsData> list;
		LayoutInflater inflater;
		ImageLoader mLoader;

		public MyAdapter(Context context , ArrayList<ProductsData> list)
		{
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
			// Returns the position itself rather than the ProductsData; code that needs the data
			// reads list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Recycled views are reused, so every view state below (visibility, listeners, text)
			// is set again on each call to keep another row's data from showing.
			View v = convertView;
			if(v==null )
			{
				v = inflater.inflate(R.layout.productrangelistview, null);
			}
			TextView productrangeimageviewtitle = (TextView) v.findViewById(R.id.productrangeimageviewtitle);
			TextView productrangeimageviewsubtitle = (TextView) v.findViewById(R.id.productrangeimageviewsubtitle);
			ImageView productrangeimageview = (ImageView) v.findViewById(R.id.productrangeimageview);
			final TextView morebutton = (TextView) v.findViewById(R.id.morebutton);
			final FrameLayout below_frame= (FrameLayout) v.findViewById(R.id.productbelow_frame);

			// expands the detail panel for this row
			morebutton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// Marks this position as expanded and rebinds all rows, then scrolls so the
					// opened panel comes into view.
					toShow = true;
					mPosition = position;
					adapter.notifyDataSetChanged();
					categoryLV.smoothScrollToPosition(mPosition);
				}
			});

			final TextView productTitle = (TextView) v.findViewById(R.id.productTitle);
			final TextView productSubtitle = (TextView) v.findViewById(R.id.productSubtitle);
			final TextView productDescription = (TextView) v.findViewById(R.id.productDescription);
			final ImageView productImageview = (ImageView) v.findViewById(R.id.productImageview);

			final ImageView productImageviewlogo = (ImageView) v.findViewById(R.id.productImageviewlogo);

			Button close = (Button) v.findViewById(R.id.close);

			close.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Collapses the panel; since toShow is shared, closing any row hides every
					// panel.
					toShow = false;
					mPosition = position;
					adapter.notifyDataSetChanged();
				}
			});

			// The extra logo appears only for one exact category name, matched ignoring case.
			if(list.get(position).getCat_name().equalsIgnoreCase("Sunday Creek MSA Grain Fed"))
			{
				productImageviewlogo.setVisibility(View.VISIBLE);
			}

			else{
				productImageviewlogo.setVisibility(View.GONE);
			}

			productrangeimageviewtitle.setText(list.get(position).getCat_name());

			// Descriptions over 80 characters are cut: a 100-character text shows its first 80
			// characters plus "...", 83 in all.
			if(list.get(position).getCat_desc().length()>80)
			{
				productrangeimageviewsubtitle.setText(list.get(position).getCat_desc().substring(0,80)+"...");
			}
			else
			{
				productrangeimageviewsubtitle.setText(list.get(position).getCat_desc());
			}
			// The tag holds the raw URL while the loader gets a copy with spaces encoded as %20,
			// e.g. "a b.jpg" becomes "a%20b.jpg".
			productrangeimageview.setTag(list.get(position).getCat_image());
			String img = list.get(position).getCat_image().replace(" ", "%20");
			mLoader.DisplayImage(img, (Activity)context, productrangeimageview);

			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
			
					// Layout "Template" opens TemplateClass with geninfo_id; "PDF" or "PDFLayout"
					// opens SpecialActivity with the encoded PDF path; any other value opens
					// ProductCategoryActivity, but only while no detail panel is open.
					if(list.get(position).getcategory_layout().equalsIgnoreCase("Template")){
						System.out.println("Done dev0  ");
						Intent intent = new Intent(ProductRangeActivity.this, TemplateClass.class);
						intent.putExtra("gencatID", list.get(position).getGen());
						intent.putExtra("title", list.get(position).getCat_name());
						startActivity(intent);
					}
					else if(list.get(position).getcategory_layout().equalsIgnoreCase("PDF") || list.get(position).getcategory_layout().equalsIgnoreCase("PDFLayout")){
						System.out.println("Done dev1  ");
						check = true;
						System.out.println("dev pdf   "+list.get(position).getcategory_pdf().replace(" ", "%20"));
						Intent intent = new Intent(getApplicationContext(), SpecialActivity.class);
						intent.putExtra("title", list.get(position).getCat_name());
						intent.putExtra("pdf", list.get(position).getcategory_pdf().replace(" ", "%20"));
						startActivity(intent);
					}else{
						System.out.println("Done dev2  ");
						if(!toShow)
						{
							System.out.println("Done dev3  ");
							String cat_name = list.get(position).getCat_name();
							System.out.println("cat_name     "+cat_name);
							// collect ids of all named products in this category
							ArrayList<String> cat_id = new ArrayList<String>();
							// Searches the full productList, not the deduplicated rows, so every
							// product sharing the category name counts; those with an empty name
							// (subheading) are left out.
							for(int i=0 ; i < productList.size(); i++){
								System.out.println("productList.get(i).getCat_name()    "+productList.get(i).getCat_name());
								if(productList.get(i).getCat_name().equals(cat_name)){
									System.out.println("gfgfgfgfg    "+productList.get(i).getName());
									if(!productList.get(i).getName().equals("")){
										cat_id.add(productList.get(i).getId());
									}
								}
							}
							Intent i = new Intent(ProductRangeActivity.this, ProductCategoryActivity.class);
							i.putStringArrayListExtra("category_ids", cat_id);
							i.putExtra("category_name", cat_name);
							startActivity(i);
						}

					}
				}
			});
			// Only the row at mPosition shows the panel with its full texts and large image; other
			// rows hide it.
			if(toShow)
			{
				if(position == mPosition)
				{
					below_frame.setVisibility(View.VISIBLE);
					productTitle.setText(list.get(position).getCat_name());
					productSubtitle.setText(list.get(position).getCat_text());
					productDescription.setText(list.get(position).getCat_desc());
					productImageview.setTag(list.get(position).getCat_image());
					String img1 = list.get(position).getCat_image().replace(" ", "%20");
					mLoader.DisplayImage(img1, (Activity)context, productImageview);
				}
				else
				{
					below_frame.setVisibility(View.GONE);
				}
				
			}
			else
			{
				if(below_frame!= null){
					below_frame.setVisibility(View.GONE);
				}
			}
			return v;

		}
	}

}
