/*
 * Shows a PDF inside a WebView by loading it through the Google Docs viewer, under a title taken
 * from the launching intent. onCreate reads the "title" and "pdf" extras, wires the back and home
 * buttons to onClick, configures the WebView and builds the viewer URL from the static
 * ProductRangeActivity.check flag, which it resets after one use. Back closes this screen; home
 * returns to LandingActivity.
 */
package com.ralbevan.oakdaleapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class SpecialActivity extends Activity implements OnClickListener {

	Button specialBackBtn,specialHomeBtn;
	TextView titleTv;
	WebView webView;
	Handler handler = new Handler();
	String mResult = "";
	String pdfFile;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws if window
		// features are requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.special);
		setScreenOrientation();
		specialBackBtn = (Button) findViewById(R.id.specialbackBtn);
		specialHomeBtn = (Button) findViewById(R.id.specialhomeBtn);
		titleTv = (TextView) findViewById(R.id.specialcategory_heading);
		
		specialBackBtn.setOnClickListener(this);
		specialHomeBtn.setOnClickListener(this);
		
		// The intent must carry extras: with none, getExtras returns null and the next line
		// throws. A missing "pdf" key leaves pdfFile null, and the string concatenation below then
		// turns it into the text "null".
		Bundle b = getIntent().getExtras();
		String title = b.getString("title");
		pdfFile = b.getString("pdf");
		
		titleTv.setText(title);

		webView=(WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(PluginState.ON);
        // Returning true after loading the URL here keeps links followed in the viewer inside this
        // WebView instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; 
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });	
        // PDFs are shown through the Google Docs viewer; without the flag the value is a file name on the server
        if(ProductRangeActivity.check){
        	webView.loadUrl("https://docs.google.com/viewer?url="+pdfFile);
        	// the flag is meant for this one PDF only
        	ProductRangeActivity.check = false;
        }else{
        	webView.loadUrl("https://docs.google.com/viewer?url=http://staging.example/app/images/PDF%20Files/"+pdfFile);
        }
        
	}
	
	
	/**
	 * Masks the size bits out of screenLayout and locks small and normal screens to sensor
	 * portrait, which allows upright or upside down; large and extra-large screens keep their
	 * default orientation.
	 */
	private void setScreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			
			// on a small screen device ...
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);  
				
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			
			// on a normal screen device ...
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.specialbackBtn) {
			finish();
		} else if (v.getId() == R.id.specialhomeBtn) {
			Intent gIntent = new Intent(getApplicationContext(),
					LandingActivity.class);
			// If LandingActivity is already in the task, CLEAR_TOP finishes this screen and
			// everything above that instance rather than stacking a new copy on top.
			gIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gIntent);
		}
	}

}
