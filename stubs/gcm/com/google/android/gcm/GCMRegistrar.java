/*
 * Stand-in for the Google Cloud Messaging client library (com.google.android.gcm.GCMRegistrar),
 * which no registry serves. Push registration is not rebuilt: register() makes a new
 * registration id at once and keeps it in its own preferences, where getRegistrationId() finds it.
 */
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "gcm_stand_in";
	private static final String REGISTRATION_ID = "registration_id";

	private GCMRegistrar() {
	}

	/** Accepts every device. */
	public static void checkDevice(Context context) {
	}

	/** Accepts every manifest. */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(REGISTRATION_ID, UUID.randomUUID().toString()).commit();
	}

	/** The id from the last register(), or "" before any. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}
}
