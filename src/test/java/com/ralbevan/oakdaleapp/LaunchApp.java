package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the stub backend: `mvn test -Dtest=LaunchApp`.
 * The manifest's application (GCMRegisterApplication) is created first, then the launcher intent
 * opens the landing screen. When its requests are answered, this prints what the screen shows and
 * writes a screenshot to target/landing.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ScreenSupport {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// load the native graphics runtime on this thread before the app's loader threads decode
		BitmapFactory.decodeFile("stubs/backend/images/beef.png");
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity landing = Robolectric.buildActivity(screen, launcher).setup().get();
		ListView list = (ListView) landing.findViewById(R.id.LANDING_listView);
		waitFor(() -> list.getChildCount() > 0 && text(landing, R.id.landingtextView2).length() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.landinglistviewimageview);
			waitFor(() -> shownWidth(image) > 16);
		}

		System.out.println("Application: " + context.getClass().getName() + ", screen: " + screen.getName());
		System.out.println(text(landing, R.id.landingtextView));
		System.out.println(text(landing, R.id.landingtextView2));
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("- " + text(row, R.id.landinglistviewimageviewtitle) + ": " + text(row, R.id.landinglistviewsubtitle));
		}

		View window = landing.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/landing.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/landing.png");
	}
}
