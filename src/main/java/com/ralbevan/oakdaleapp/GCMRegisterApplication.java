/*
 * Runs once per process start and does two things. It records a device identifier in
 * ConstantData.DEVICE_ID. It then compares the app version and push token saved in shared
 * preferences to pick one of three paths: first run, version changed, or same version. The first
 * two paths register with GCM again. The same-version path reuses the saved or cached registration
 * id. Each step has its own try block, so a failure reading the device id does not stop the
 * registration step.
 */
package com.ralbevan.oakdaleapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

public class GCMRegisterApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		// Any exception here, such as one thrown by getDeviceId, is only logged, so DEVICE_ID may
		// stay empty.
		try {
			TelephonyManager tManager = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			ConstantData.DEVICE_ID = tManager.getDeviceId(); 
			if(ConstantData.DEVICE_ID == null)// fall back to ANDROID_ID when no device id is available
				ConstantData.DEVICE_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} 
		catch (Exception e) {
			Log.e("GCMRegisterApplication", e.toString());
		}
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			String app_version = Utility.loadPreferenceValue(this, ConstantData.APP_VERSION_spKEY);
			String device_token = Utility.loadPreferenceValue(this, ConstantData.GCM_TOKEN_spKEY);
			// An empty stored version is treated as a first run: save the current version and
			// register.
			if(app_version.equals("")){
				Utility.savePreferenceValue(this, ConstantData.APP_VERSION_spKEY, version);
				GCMRegistrar.checkDevice(this);
		        GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}else{
				// After an upgrade, the saved token is cleared so that a later launch on this
				// version goes through the token lookup below.
				if(!app_version.equals(version)){
					Utility.savePreferenceValue(this, ConstantData.APP_VERSION_spKEY, version);
					Utility.savePreferenceValue(this, ConstantData.GCM_TOKEN_spKEY, "");
					GCMRegistrar.checkDevice(this);
			        GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				}else{
					// No saved token yet, so ask the registrar for the id it has cached from an
					// earlier registration.
					if(device_token.equals("")){
						final String regId = GCMRegistrar.getRegistrationId(this);
						Log.e("REG_ID", regId);
						// An empty id means the device is not registered, so the manifest is also
						// checked before registering.
						if (regId.equals("")) {
							GCMRegistrar.checkDevice(this);
					        GCMRegistrar.checkManifest(this);
					        GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
						}else{
							// The id is saved so that later launches take the branch that just
							// reads the preference.
							Utility.savePreferenceValue(this, ConstantData.GCM_TOKEN_spKEY, regId);
							ConstantData.DEVICE_TOKEN = regId;
						}
						
					}else{
						ConstantData.DEVICE_TOKEN = Utility.loadPreferenceValue(this, ConstantData.GCM_TOKEN_spKEY);
					}
				}
			}
			
			// On the register paths DEVICE_TOKEN is not assigned in this method, so this logs the
			// value it already holds.
			Log.i("DEVICE_TOKEN", ConstantData.DEVICE_TOKEN);
		} catch (Exception e) {
			Log.e("GCMRegisterApplication", e.toString());
		}
	}
}
