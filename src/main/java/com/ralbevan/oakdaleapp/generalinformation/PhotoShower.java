/*
 * Shows one image full screen, with no title bar, taken from the URL in the intent extra "image".
 * The back and next buttons only show a "left" or "right" toast and leave the displayed image as
 * it is.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.Utility;

public class PhotoShower extends Activity implements View.OnClickListener{
	
	ImageButton showImgNext,showImgback;
	ImageView photo;
	Intent getPhoto;
	ImageLoader loader;
	int postion;
	String URL;
	GeneralData data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, or
		// it throws, so this call must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_shower);
		
		showImgback=(ImageButton)findViewById(R.id.showImgBack);
		showImgNext=(ImageButton)findViewById(R.id.showImgNext);
		
		showImgback.setOnClickListener(this);
		showImgNext.setOnClickListener(this);
		
		data= new GeneralData();
		
		getPhoto= getIntent();
		loader=new ImageLoader(this.getApplicationContext());
		photo=(ImageView)findViewById(R.id.showPhoto);
		
		// getStringExtra returns null when the extra is absent, and that null is then set as the
		// tag and passed to the loader unchanged.
		URL=getPhoto.getStringExtra("image");
		
		photo.setTag(URL);
		loader.DisplayImage(URL, PhotoShower.this, photo);
		
	}
	@Override
	public void onClick(View v) {
	    
		switch(v.getId()){
		
		case R.id.showImgBack:
		    Utility.showToast("left", PhotoShower.this);
			break;
			
		case R.id.showImgNext:
            Utility.showToast("right", PhotoShower.this);
			break;
		}
		
	}

}
