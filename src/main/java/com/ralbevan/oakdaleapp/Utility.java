package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Helpers shared by the screens: the "oak_pref" preferences, the connection check, the one
 * progress dialog, dialogs and toasts, and the screen size.
 */
public class Utility {

	static ProgressDialog progressDialog;

	/** Returns "" when the key was never saved. */
	public static String loadPreferenceValue(Context context, String key) {
		return context.getSharedPreferences(ConstantData.SHARED_PREF, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void savePreferenceValue(Context context, String key, String value) {
		context.getSharedPreferences(ConstantData.SHARED_PREF, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static boolean checkIntenetConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Shows the progress dialog, closing one that is still open. */
	public static void showMyProgress(Context context) {
		dismissMyProgress();
		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}

	public static void dismissMyProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			// the screen that showed it is already gone
		}
		progressDialog = null;
	}

	public static void showNoInternetToast(Context context) {
		Toast.makeText(context, ConstantData.NO_INTERNET_CONNECTION, Toast.LENGTH_LONG).show();
	}

	public static void showDialog1(Context context, String title, String message, String button) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(button, null)
				.show();
	}

	public static void showToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns "SMALL", "NORMAL", "LARGE" or "XLARGE" for the screen layout size. Small and normal
	 * screens are held in portrait (either way up, by sensor), as the screens do themselves.
	 */
	public static String setScreenOrientation(Activity activity, Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return "XLARGE";
		} else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return "LARGE";
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		return size == Configuration.SCREENLAYOUT_SIZE_SMALL ? "SMALL" : "NORMAL";
	}
}
