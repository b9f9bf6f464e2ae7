/*
 * Checks what the application's onCreate does with the stored app version, the GCM registration
 * and the stored device token. It calls onCreate again on the Robolectric application and reads
 * the shared preferences through Utility.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends ScreenSupport {

	Application app = RuntimeEnvironment.getApplication();

	private String stored(String key) {
		return Utility.loadPreferenceValue(app, key);
	}

	@Test
	public void thirdLaunchSendsTheRegistrationIdAsDeviceToken() {
		// DEVICE_TOKEN is static and outlives each test, so it is cleared first to show that
		// onCreate sets it.
		ConstantData.DEVICE_TOKEN = "";
		// the first launch ran before the test: version stored, registered, no token yet
		assertEquals("1.0", stored(ConstantData.APP_VERSION_spKEY));
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertEquals("", stored(ConstantData.GCM_TOKEN_spKEY));

		// On the second launch the registration id is copied into the stored token and into
		// DEVICE_TOKEN.
		app.onCreate();
		assertEquals(regId, stored(ConstantData.GCM_TOKEN_spKEY));
		assertEquals(regId, ConstantData.DEVICE_TOKEN);

		// On the third launch the token must come back from the preferences, not from a value left
		// in the static field.
		ConstantData.DEVICE_TOKEN = "";
		app.onCreate();
		assertEquals(regId, ConstantData.DEVICE_TOKEN);
		Robolectric.buildActivity(LandingActivity.class).setup();
		// The landing screen must then send that id as devicetoken in some request to the stub
		// backend.
		waitFor(() -> backend.received.stream().anyMatch(r -> regId.equals(r.optString("devicetoken"))));
	}

	@Test
	public void newVersionRegistersAgainAndDropsTheToken() {
		// An older stored version must make onCreate store 1.0, clear the token and register again
		// for a new id.
		Utility.savePreferenceValue(app, ConstantData.APP_VERSION_spKEY, "0.9");
		Utility.savePreferenceValue(app, ConstantData.GCM_TOKEN_spKEY, "old token");
		String before = GCMRegistrar.getRegistrationId(app);
		app.onCreate();
		assertEquals("1.0", stored(ConstantData.APP_VERSION_spKEY));
		assertEquals("", stored(ConstantData.GCM_TOKEN_spKEY));
		assertNotEquals(before, GCMRegistrar.getRegistrationId(app));
	}
}
