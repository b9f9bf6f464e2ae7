/*
 * Checks ImageLoader's rule that a reused ImageView ends on the image last asked for it, telling
 * the images apart by the bitmap widths listed in ScreenSupport.shownWidth.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageLoaderTest extends ScreenSupport {

	static final String BEEF = ConstantData.IMAGE_URL + "beef.png", LAMB = ConstantData.IMAGE_URL + "lamb.png";

	@Test
	public void aReusedViewShowsOnlyTheImageLastAskedForIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = new ImageLoader(activity);
		ImageView reused = new ImageView(activity), other = new ImageView(activity);
		loader.DisplayImage(LAMB, activity, reused);
		// 16 is the loading image, which is shown at once, before any download.
		assertEquals(16, shownWidth(reused));
		waitFor(() -> shownWidth(reused) == 20);

		// a recycled row: asked for beef, then at once for lamb again (from memory)
		loader.DisplayImage(BEEF, activity, reused);
		loader.DisplayImage(LAMB, activity, reused);
		loader.DisplayImage(BEEF, activity, other);
		waitFor(() -> shownWidth(other) == 24);
		// The sleep and a final looper pass give any late beef result posted for reused time to
		// run, so the check that it still shows lamb (20) means something.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(20, shownWidth(reused));
	}
}
