/*
 * Holds app-wide constants and two mutable statics: the shared-preferences file name and keys, the
 * service and image URLs, a folder name, and the device id and push token that the application
 * class fills at startup.
 */
package com.ralbevan.oakdaleapp;

public class ConstantData {
	/**
	 * Both start empty; GCMRegisterApplication.onCreate sets DEVICE_ID, and sets DEVICE_TOKEN only
	 * when a registration id is already known.
	 */
	public static String DEVICE_ID = "";
	public static String DEVICE_TOKEN = "";
	
	//NAME KEY FOR SHARED PREFERENCES
	static final String SHARED_PREF="oak_pref";
	public static final String APP_VERSION_spKEY="app_version";
	public static final String GCM_TOKEN_spKEY="gcm_token";
	
	//  BASE URL FOR APP
	public static final String BASE_URL = "http://staging.example/api/service.php";
	public static final String IMAGE_URL = "http://staging.example/api/images/";
	
	
	public static final String BASE_FOLDER = "OakDaleData";
	public static final String NO_INTERNET_CONNECTION = "Internet connection unavailable";
}
