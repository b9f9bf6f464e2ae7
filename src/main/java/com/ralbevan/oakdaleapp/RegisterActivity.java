/*
 * Collects email, first and last name, password and confirmation, checks them on the UI thread,
 * and sends a "register" request from a worker thread. The response comes back through handler to
 * parseJson, which shows a success or already-registered dialog whose OK button closes the screen.
 * Touching the screen outside a field hides the soft keyboard.
 */
package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

public class RegisterActivity extends Activity implements OnClickListener
{
	
	Button registerBackBtn, registerClassBtn ;
	
	EditText emailEt, firstnameEt, lastnameEt, passwordEt, CfPasswordEt;
	
	/**
	 * Made on the main thread when the activity is constructed, so the posted response handling
	 * runs on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Shared between the worker thread and the posted runnable; if a later request throws, it
	 * still holds the previous response.
	 */
	String mResult = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		
		setScreenOrientation();
		registerBackBtn = (Button) findViewById(R.id.registerbackBtn);
        registerClassBtn = (Button) findViewById(R.id.registerClassBtn);
        emailEt = (EditText) findViewById(R.id.registeremailTF);
        firstnameEt = (EditText) findViewById(R.id.registerfirstnameTF);
        lastnameEt = (EditText) findViewById(R.id.registerlastnameTF);
        passwordEt = (EditText) findViewById(R.id.registerpasswordTF);
        CfPasswordEt = (EditText) findViewById(R.id.registerCFpasswordTF);
        
        registerBackBtn.setOnClickListener(this);
        registerClassBtn.setOnClickListener(this);
  }



	/**
	 * Only small and normal screens are held to sensor portrait; larger screens can rotate.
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
	 * Returns false so the touch is not consumed; hiding the keyboard is a side effect.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		hideSoftKeyboard(RegisterActivity.this);
		return false;
	}
	
	public static void hideSoftKeyboard(Activity activity)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View focused = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (focused == null)
			return;
		inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId()== R.id.registerbackBtn)
		{
			finish();
		}
		else if(v.getId() == R.id.registerClassBtn)
		{
			// All fields are trimmed, so a value of only spaces counts as blank, and spaces around
			// the password are dropped before comparing and sending.
			final String email = emailEt.getText().toString().trim();
			final String fname = firstnameEt.getText().toString().trim();
			final String lname = lastnameEt.getText().toString().trim();
			final String password = passwordEt.getText().toString().trim();
			final String cfpassword = CfPasswordEt.getText().toString().trim();
			
			emailValidator obj = new emailValidator();
			// Computed before the connectivity check but consulted only after the passwords match.
			Boolean res = obj.validate(email);
		
			// Checks run in this order: connectivity, blank fields, password match, then email
			// format; only the first failing one is reported.
			if(Utility.checkIntenetConnection(RegisterActivity.this))
			{
				if(!email.equals("") && !fname.equals("") && !lname.equals("") && !password.equals("") && !cfpassword.equals("") )
				{
					if(!password.equals(cfpassword))
					{
						Utility.showDialog1(RegisterActivity.this, "Alert!!", "Confirm password is mismatch.", "OK");
					}
					else if(res == false)
					{
						Utility.showDialog1(RegisterActivity.this, "Invalid Email", "Please re-enter a valid email addressl.", "OK");
					}
					else
					{
						Utility.showMyProgress(RegisterActivity.this);
						new Thread()
						{
						public void run()
						{
							try
							{
								JSONObject jObject = new JSONObject();
								jObject.put("method", "register");
								jObject.put("email", email);
								jObject.put("fname", fname);
								jObject.put("lname", lname);
								jObject.put("pwd", password);
								jObject.put("device", "android");
								jObject.put("devicetoken", ConstantData.DEVICE_TOKEN);
								jObject.put("imagename", "");
								mResult = ProcessingHTTPPostServices.postHTPPRequest("http://staging.example/catalog/service.php",jObject.toString());
								Log.i("register json", mResult);
							}
							catch (Exception e)
							{
				    		}
							// Posted after the catch so the progress dialog is dismissed in every
							// case; a failed request leaves mResult as before, which on a first
							// attempt is "" and makes parseJson show the error dialog.
							handler.post(new Runnable() {
								
								@Override
								public void run() 
								{
									Utility.dismissMyProgress();
									parseJson(mResult);
								}
							});
						}
						}.start();
					}  
				}
				else
				{
					Utility.showDialog1(RegisterActivity.this, "Alert!!", "No Field Should Left Blank.", "OK");
				}
			}
			else
			{
				Utility.showNoInternetToast(RegisterActivity.this);
			}
		}
	}
	
	
	/**
	 * Reads the "msg" string and compares it ignoring case with two fixed texts; any other message
	 * shows nothing and leaves the screen open. Invalid JSON or a missing "msg" shows a generic
	 * error dialog instead.
	 */
	private void parseJson(String mJson)
	{
		JSONObject jObject = null;
		try 
		{
			jObject = new JSONObject(mJson);
			
			String desc = jObject.getString("msg");
			
			if(desc.equalsIgnoreCase("Email ID already registered"))
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
				alertDialog.setTitle("Error!!");
				alertDialog.setMessage("This email address is already registered.");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() 
				{
	      	    public void onClick(DialogInterface dialog, int which) 
	      	    {
	      	    	// OK both closes the registration screen and dismisses the dialog.
	      	    	finish();
	      	    	alertDialog.cancel();
	      	                   
	      	    }
				});
				alertDialog.show();
			}
			
			if(desc.equalsIgnoreCase("Successfully Registered"))
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
				alertDialog.setTitle("Success");
				alertDialog.setMessage("You have been registered successfully.");
				alertDialog.setButton("Ok", new DialogInterface.OnClickListener() 
				{
	      	    public void onClick(DialogInterface dialog, int which) 
	      	    {
	      	    	finish();
	      	    	alertDialog.cancel();
	      	                   
	      	    }
				});
				alertDialog.show();
			}
		}
		catch (Exception e) 
		{
			// The error dialog is shown inside its own try, so a failure while showing it is
			// ignored.
			try
			{
				Utility.showDialog1(RegisterActivity.this, "Error", "An error occured to load the data", "OK");
			} 
			catch (Exception e1) 
			{
			}
		}
	}

}
