/*
 * Shows the products of one category chosen on an earlier screen, and opens a detail screen for a
 * tapped product. onCreate reads a list of ids and a category name from the launching intent, then
 * picks the matching entries from the static ProductRangeActivity.productList. When those entries
 * span exactly two subcategories, it splits them into two lists that a pair of toggle buttons
 * switch between. When no ids arrive, it shows one placeholder row for the named category and
 * ignores taps. A tap stores the shown list and the tapped index in static fields, which
 * ProductDiscriptionActivity then reads.
 */
package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductCategoryActivity extends Activity implements OnClickListener {

	Button productRangeBackBtn, productRangeHomeBtn, lampBtn, beefBtn;
	ListView categoryLV;
	LinearLayout categoryLayout;
	RelativeLayout listLayout;
	MyAdapter adapter;
	View sub_cat_Btns;
	TextView titleTv;
	/**
	 * Products from the global list whose id appears in the intent's id list, kept in global-list
	 * order.
	 */
	ArrayList<ProductsData> categoryProductsList;
	/**
	 * Set to the list on screen at tap time; the description screen reads it and indexes it
	 * through mPosition.
	 */
	public static ArrayList<ProductsData> selectedCat;
	/**
	 * Holds the products of the first subcategory, while cat2 holds those of the second; both are
	 * filled only when exactly two subcategories exist.
	 */
	ArrayList<ProductsData> cat1 = new ArrayList<ProductsData>();
	ArrayList<ProductsData> cat2 =new ArrayList<ProductsData>();

	/**
	 * True while cat1 is shown; the toggle handlers use it to skip rebuilding the adapter when the
	 * already active button is tapped.
	 */
	boolean isBeef = false;
	/**
	 * Set when no ids were passed; the adapter then shows a fixed message and item taps do
	 * nothing.
	 */
	boolean check = false;
	/**
	 * Index of the tapped row within selectedCat; the description screen moves it with its arrows,
	 * and being static it is shared by both activities.
	 */
	static int mPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productcategory);
		setScreenOrientation();

		productRangeBackBtn = (Button) findViewById(R.id.productcategorybackBtn);
		productRangeHomeBtn = (Button) findViewById(R.id.productcategoryhomeBtn);
		titleTv = (TextView) findViewById(R.id.category_heading);
		lampBtn = (Button) findViewById(R.id.lambbtn);
		beefBtn = (Button) findViewById(R.id.beefbtn);
		sub_cat_Btns = findViewById(R.id.sub_cat_Btns);

		listLayout = (RelativeLayout) findViewById(R.id.categoryLvLayout);

		categoryLV = (ListView) findViewById(R.id.categoryLV);
		categoryLV.setCacheColorHint(Color.TRANSPARENT);
		
		/** Setting Divider of ListView **/
		categoryLV.setDivider(null);
		categoryLV.setDividerHeight(0);

		// Further down, setOnClickListener is called again on these two buttons and replaces these
		// listeners, so the activity's onClick only ever handles back and home.
		lampBtn.setOnClickListener(this);
		beefBtn.setOnClickListener(this);
		productRangeBackBtn.setOnClickListener(this);
		productRangeHomeBtn.setOnClickListener(this);
		final TextView category_heading = (TextView) findViewById(R.id.category_heading);
		categoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
							
						if(!check){
							
							mPosition = position;
							// Captures whichever list is active (cat1, cat2 or the full list), so
							// the detail screen pages through the same rows the user saw.
							selectedCat = adapter.list;
							

							System.out.println("doneeeee    test   ");
							Intent intent = new Intent(getApplicationContext(),
									ProductDiscriptionActivity.class);
							startActivity(intent);
							
						}
						

					}
				});

		
		categoryProductsList = new ArrayList<ProductsData>();
		Bundle bundle = getIntent().getExtras();
		ArrayList<String> cat_ids = bundle.getStringArrayList("category_ids");
		String category_name = bundle.getString("category_name");
		titleTv.setText(category_name);
		 
		
		if(cat_ids.size()>0){
	
		
		 
		// For each product the scan stops at the first matching id, so a product is added at most
		// once even if its id repeats in cat_ids; ids [7, 3] still yield products 3 and 7 in
		// productList order.
		for(int i=0;i<ProductRangeActivity.productList.size();i++){
			
			for(int j=0;j<cat_ids.size();j++){
				System.out.println(ProductRangeActivity.productList.get(i).getId()+"     ccc    "+cat_ids.get(j));
				if(ProductRangeActivity.productList.get(i).getId().equals(cat_ids.get(j))){
					categoryProductsList.add(ProductRangeActivity.productList.get(i));
					break;
				}
	
			}
			}
		
		
		/** Fetching Subcategory Name from Product List and adding only unique subcategory in List **/  
		  
		ArrayList<String> SubcategoryList = new ArrayList<String>();
		boolean mFlag;
		
		// Keeps names in first-seen order: sub names A, B, A give [A, B].
		for(int i=0;i<categoryProductsList.size();i++){
			mFlag = true;
			
			if(SubcategoryList.size()!=0){
			for(int j=0;j<SubcategoryList.size();j++){
				if(categoryProductsList.get(i).getSub_cat_name().equals(SubcategoryList.get(j))){
					mFlag = false;
					break;
				}
			}
			}else{
				mFlag = true;
			}
			
			if(mFlag){
				SubcategoryList.add(categoryProductsList.get(i).getSub_cat_name());
			}
		}
		
		System.out.println("ccc size"+" "+ProductRangeActivity.productList);
		
		
		/** Checking if SubCategoryList size is equal to 2 then Displaying cat1 list **/
		
		if(SubcategoryList.size()==2){
			
			sub_cat_Btns.setVisibility(View.VISIBLE);

		// With [A, B] and products A1, B1, A2, cat1 becomes [A1, A2] and cat2 becomes [B1].
		for(int i=0;i<categoryProductsList.size();i++){
			if(categoryProductsList.get(i).getSub_cat_name().equals(SubcategoryList.get(0))){
				cat1.add(categoryProductsList.get(i));
			}else
				continue;
		}
		
		for(int i=0;i<categoryProductsList.size();i++){
			if(categoryProductsList.get(i).getSub_cat_name().equals(SubcategoryList.get(1))){
				cat2.add(categoryProductsList.get(i));
			}else
				continue;
		}
		
		
		// beefBtn always carries the first subcategory and lampBtn the second, matching cat1 and
		// cat2; the first starts highlighted because cat1 is shown first.
		beefBtn.setText(SubcategoryList.get(0));
		lampBtn.setText(SubcategoryList.get(1));
		beefBtn.setBackgroundResource(R.drawable.blue_button_bg);
		lampBtn.setBackgroundResource(R.drawable.gray_button_bg);
		
		// Padding is set after setBackgroundResource because a new background drawable can replace
		// the view's padding.
		beefBtn.setPadding(20, 10, 20, 10);
		lampBtn.setPadding(20, 10, 20, 10);

		adapter = new MyAdapter(ProductCategoryActivity.this,cat1);
		categoryLV.setAdapter(adapter);
		isBeef = true;
	}else{
		// Any count other than two (one subcategory, or three or more) lists every matched product
		// with no toggle.
		sub_cat_Btns.setVisibility(View.GONE);
		
		adapter = new MyAdapter(ProductCategoryActivity.this, categoryProductsList);
		categoryLV.setAdapter(adapter);
		
	}
		
	// category_heading is the same view as titleTv, so this replaces the intent's name with the
	// first matched product's category name.
	category_heading.setText(categoryProductsList.get(0).getCat_name());
		

		}else{
			
			// Only the first product whose category name matches is kept; it supplies the name and
			// image for the placeholder row.
			for(int i=0;i<ProductRangeActivity.productList.size();i++){
	 
			if(ProductRangeActivity.productList.get(i).getCat_name().equals(category_name)){
				categoryProductsList.add(ProductRangeActivity.productList.get(i));
				break;
			}
			}
			
			
			category_heading.setText(categoryProductsList.get(0).getCat_name());
			sub_cat_Btns.setVisibility(View.GONE);
			
			// With check set, getView draws the "no item" message and the item-click handler does
			// nothing.
			check = true;
			adapter = new MyAdapter(ProductCategoryActivity.this, categoryProductsList);
			categoryLV.setAdapter(adapter);
			

			}
		

		beefBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("product cat ac2 ");
				// Acts only when the other subcategory is showing; each switch builds a new
				// adapter instead of changing the data.
				if (!isBeef) {
					isBeef = true;
					beefBtn.setBackgroundResource(R.drawable.blue_button_bg);
					lampBtn.setBackgroundResource(R.drawable.gray_button_bg);
					beefBtn.setPadding(20, 10, 20, 10);
					lampBtn.setPadding(20, 10, 20, 10);

					adapter = new MyAdapter(ProductCategoryActivity.this,cat1);
					categoryLV.setAdapter(adapter);
				}
			}
		});

		lampBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("product cat ac ");
				if (isBeef) {
					isBeef = false;
					beefBtn.setBackgroundResource(R.drawable.gray_button_bg);
					lampBtn.setBackgroundResource(R.drawable.blue_button_bg);
					beefBtn.setPadding(20, 10, 20, 10);
					lampBtn.setPadding(20, 10, 20, 10);

					adapter = new MyAdapter(ProductCategoryActivity.this,cat2);
					categoryLV.setAdapter(adapter);
				}
			}
		});

			
		}

	/**
	 * Locks normal and small screens to portrait, either way up via the sensor; larger size
	 * classes keep the default orientation.
	 */
	private void setScreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

	}

	@Override
	public void onClick(View v) {

		System.out.println("product cat ac1 ");
		if (v.getId() == R.id.productcategorybackBtn) {
			finish();
		} else if (v.getId() == R.id.productcategoryhomeBtn) {
			Intent intent = new Intent(getApplicationContext(),
					LandingActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing LandingActivity in
			// the task, this one included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Adapter over one product list; it keeps the list reference so the item-click handler can
	 * hand that list to the detail screen.
	 */
	private class MyAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<ProductsData> list;
		ImageLoader mLoader;

		public MyAdapter(Context context, ArrayList<ProductsData> list) {
			this.context = context;
			this.list = list;
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLoader = new ImageLoader(context);

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the category name, and getItemId is always 0; the click handler relies on
			// position only.
			return list.get(position).getCat_name();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// Inflates a row only when the ListView has no recycled view to pass in.
			if (v == null) {
				v = inflater.inflate(R.layout.productcategorylistview, null);

			}

			TextView productcategorylisttextview = (TextView) v.findViewById(R.id.productcategorylisttextview);
			ImageView productcategoryimageView = (ImageView) v.findViewById(R.id.productcategoryimageView);
			// In placeholder mode, every row shows the message with the category image instead of
			// the product name and image.
			if(check){
			productcategorylisttextview.setText("Sorry, There is no item available.");
			productcategoryimageView.setTag(list.get(position).getCat_image());
			mLoader.DisplayImage(list.get(position).getCat_image(),(Activity) context,productcategoryimageView);
		}else{
			productcategorylisttextview.setText(list.get(position).getName());
			productcategoryimageView.setTag(list.get(position).getImage());
			mLoader.DisplayImage(list.get(position).getImage(),(Activity) context,productcategoryimageView);
		}
			return v;
	}
	
}
}
