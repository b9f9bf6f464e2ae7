package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.BackendServer;

/** What the tests share: the stub backend, waiting for the app's threads, moving between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenSupport {

	protected static final BackendServer backend = backend();

	private static BackendServer backend() {
		try {
			return BackendServer.shared();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds: requests are answered on other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts a screen with string extras given as key, value pairs. */
	protected static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The intent that the screen started last, checked to open the given screen. */
	protected static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the given one started, as Android would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	protected static String text(View view, int id) {
		return text(view.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The row at position once the list has laid it out. */
	protected static View row(final ListView list, final int position) {
		waitFor(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	protected static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Width of the bitmap the view shows: beef.png 24, lamb.png 20, veal.png 28, the loading one 16. */
	protected static int shownWidth(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
	}

	/** Home opens the landing screen and back finishes the screen. */
	protected static void assertBackAndHome(Activity screen, int back, int home) {
		screen.findViewById(home).performClick();
		started(screen, LandingActivity.class);
		screen.findViewById(back).performClick();
		assertTrue(screen.isFinishing());
	}
}
