/*
 * Shows every field of one product and lets the user step to the previous or next product of the
 * list chosen on the category screen. It takes that list and the index from the static
 * ProductCategoryActivity.selectedCat and mPosition, so the category screen must set both before
 * starting this one. The arrow buttons change mPosition in place and refill the same views. Each
 * image is handed to an ImageLoader from a background task, while back closes the screen and home
 * returns to the landing screen.
 */
package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ProductDiscriptionActivity extends Activity implements
		OnClickListener {

	Button productDiscriptionBackBtn, productDiscriptionHomeBtn,leftBtn,rightBtn;
	Drawable d;
	/**
	 * product_name and productName both receive the product's name.
	 */
	TextView product_name,productName,productCode,productDesc,cookingMethods,fatRange,wtRange,piecePerCarton,piecePerBag,shelfRange,ingredient,allergenStatus;
	ProductsData pData;
	ImageView productdiscriptionimageview;
	ImageLoader mLoader;
	

	private void setScreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_title);
		setScreenOrientation();
		
		// One loader per activity, reused for every image shown as the user pages.
		mLoader = new ImageLoader(this);

		productDiscriptionBackBtn = (Button) findViewById(R.id.productdiscriptionbackBtn);
		productDiscriptionHomeBtn = (Button) findViewById(R.id.productdiscriptionhomeBtn);
		productDiscriptionBackBtn.setOnClickListener(this);
		productDiscriptionHomeBtn.setOnClickListener(this);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		productdiscriptionimageview = (ImageView) findViewById(R.id.productdiscriptionimageview);

		product_name = (TextView)findViewById(R.id.product_name);
		productName = (TextView)findViewById(R.id.productName);
		productCode = (TextView)findViewById(R.id.productCode);
		productDesc = (TextView)findViewById(R.id.productDesc);
		cookingMethods = (TextView)findViewById(R.id.cookingMethods);
		fatRange = (TextView)findViewById(R.id.fatRange);
		wtRange = (TextView)findViewById(R.id.wtRange);
		piecePerCarton = (TextView)findViewById(R.id.piecePerCarton);
		piecePerBag = (TextView)findViewById(R.id.piecePerBag);
		shelfRange = (TextView)findViewById(R.id.shelfRange);
		ingredient = (TextView)findViewById(R.id.ingredient);
		allergenStatus = (TextView)findViewById(R.id.allergenStatus);

		leftBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				/** To Display Previous Product Description on Description Activity **/
				callLeft();
				}
		});
		
		rightBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				/** To Display Next Product Description on Description Activity **/
				callRight();	
				}
			});
		
		/** Creating Product Pojo i.e. pData using selectedCat ArrayList and mPosition of Product Category Activity Java file **/
		
		pData = ProductCategoryActivity.selectedCat.get(ProductCategoryActivity.mPosition);
		// The image load is started before the text fields are filled and runs asynchronously, so
		// the text does not wait on it.
		loadImage(pData);
		product_name.setText(pData.getName());
		productName.setText(pData.getName());
		productCode.setText(pData.getCode());
		productDesc.setText(pData.getDescription());
		cookingMethods.setText(pData.getCooking_method());
		fatRange.setText(pData.getFat_range());
		wtRange.setText(pData.getWt_range());
		piecePerCarton.setText(pData.getPiece_per_carton());
		piecePerBag.setText(pData.getPiece_per_bag());
		shelfRange.setText(pData.getShelf_life());
		ingredient.setText(pData.getIngredient());
		allergenStatus.setText(pData.getAllergen_status());
	
	}
	
	
	/**
	 * Steps back one product and does nothing at index 0. Because mPosition is static, the new
	 * index stays in effect for the category screen until another row is tapped there.
	 */
	private void callLeft() {
		if(ProductCategoryActivity.mPosition>0){
			ProductCategoryActivity.mPosition--;
			// This local pData shadows the field, so the field keeps the product shown when the
			// screen opened.
			ProductsData pData = ProductCategoryActivity.selectedCat.get(ProductCategoryActivity.mPosition);
			loadImage(pData);
			product_name.setText(pData.getName());
			productName.setText(pData.getName());
			productCode.setText(pData.getCode());
			productDesc.setText(pData.getDescription());
			cookingMethods.setText(pData.getCooking_method());
			fatRange.setText(pData.getFat_range());
			wtRange.setText(pData.getWt_range());
			piecePerCarton.setText(pData.getPiece_per_carton());
			piecePerBag.setText(pData.getPiece_per_bag());
			shelfRange.setText(pData.getShelf_life());
			ingredient.setText(pData.getIngredient());
			allergenStatus.setText(pData.getAllergen_status());
		}
		
	}


	/**
	 * Steps forward only while a next item exists: with three products at index 2, the check 2 < 3
	 * - 1 fails and the tap is ignored.
	 */
	private void callRight() {
		if(ProductCategoryActivity.mPosition<ProductCategoryActivity.selectedCat.size()-1){
			ProductCategoryActivity.mPosition++;
			ProductsData pData = ProductCategoryActivity.selectedCat.get(ProductCategoryActivity.mPosition);
			loadImage(pData);
			product_name.setText(pData.getName());
			productName.setText(pData.getName());
			productCode.setText(pData.getCode());
			productDesc.setText(pData.getDescription());
			cookingMethods.setText(pData.getCooking_method());
			fatRange.setText(pData.getFat_range());
			wtRange.setText(pData.getWt_range());
			piecePerCarton.setText(pData.getPiece_per_carton());
			piecePerBag.setText(pData.getPiece_per_bag());
			shelfRange.setText(pData.getShelf_life());
			ingredient.setText(pData.getIngredient());
			allergenStatus.setText(pData.getAllergen_status());
		}
	
	}
		
	/**
	 * Tags the image view with the product's image URL and passes both to the loader from an
	 * AsyncTask.
	 */
	private void loadImage(final ProductsData pData) {
		try{
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params) {
				Log.d("IMAGE URL",pData.getImage());
				// Exceptions from tagging or from the loader are printed, and the task still
				// returns null; onPostExecute adds nothing beyond the superclass call.
				try{
					productdiscriptionimageview.setTag(pData.getImage());
					mLoader.DisplayImage(pData.getImage(),ProductDiscriptionActivity.this,productdiscriptionimageview);
				}catch(Exception e){
					e.printStackTrace();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
		}.execute();
		}catch(Exception e){
			
		}
		
		
	}
	@Override
	public void onClick(View v) {

		// Back closes only this screen, returning to the category list; home relaunches
		// LandingActivity with FLAG_ACTIVITY_CLEAR_TOP.
		if (v.getId() == R.id.productdiscriptionbackBtn) {

			finish();
		} else if (v.getId() == R.id.productdiscriptionhomeBtn) {
			Intent intent = new Intent(getApplicationContext(),
					LandingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
}
