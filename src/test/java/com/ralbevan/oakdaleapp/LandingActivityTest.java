/*
 * Opens the landing screen against the stub backend and checks its four category rows, body texts
 * and row images. It also checks the screen and extra that each row starts, the scroll arrow, and
 * makeHttpRequest over POST, over GET and against a refused port.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.ralbevan.oakdaleapp.generalinformation.GeneralCategory;

public class LandingActivityTest extends ScreenSupport {

	LandingActivity landing;
	ListView list;

	@Before
	public void open() {
		// The list, the second body text and pdfFile are filled after requests answered off the
		// main thread, so each test waits for all three.
		landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		list = (ListView) landing.findViewById(R.id.LANDING_listView);
		waitFor(() -> list.getChildCount() == 4 && text(landing, R.id.landingtextView2).length() > 0 && landing.pdfFile != null);
	}

	@Test
	public void showsCategoriesBodyTextsAndImages() {
		View first = row(list, 0);
		assertEquals("Product Range", text(first, R.id.landinglistviewimageviewtitle));
		assertEquals("Our smallgoods and fresh meat", text(first, R.id.landinglistviewsubtitle));
		assertEquals("Ask the Butcher", text(row(list, 3), R.id.landinglistviewimageviewtitle));
		assertEquals("Welcome to Oakdale", text(landing, R.id.landingtextView));
		assertEquals("Quality meat from paddock to plate", text(landing, R.id.landingtextView2));
		ImageView image = (ImageView) first.findViewById(R.id.landinglistviewimageview);
		// Width 24 is beef.png, so the first row must end up on its downloaded image and not on
		// the loading one.
		waitFor(() -> shownWidth(image) == 24);
	}

	@Test
	public void eachCategoryOpensItsScreen() {
		// Each row opens a different screen class with an extra taken from that row's data: an id,
		// a pdf file name or the title.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("1", started(landing, ProductRangeActivity.class).getStringExtra("productID"));
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("2", started(landing, GeneralCategory.class).getStringExtra("generalID"));
		list.performItemClick(row(list, 2), 2, 0);
		assertEquals("Specials December.pdf", started(landing, SpecialActivity.class).getStringExtra("pdf"));
		list.performItemClick(row(list, 3), 3, 0);
		assertEquals("Ask the Butcher", started(landing, GetInTouchActivity.class).getStringExtra("title"));
	}

	@Test
	public void arrowScrollsAndHides() {
		landing.findViewById(R.id.arrowimges).performClick();
		assertEquals(View.INVISIBLE, landing.findViewById(R.id.arrowimges).getVisibility());
	}

	@Test
	public void makeHttpRequestPostsAndGets() {
		// The stub backend's port is read from the http.proxyPort system property.
		String url = "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/api/service.php";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "bodytext"));
		// makeHttpRequest returns two strings, a status or exception text first and the body
		// second.
		String[] posted = landing.makeHttpRequest(url, "POST", params);
		assertEquals("true", posted[0]);
		assertTrue(posted[1].contains("Welcome to Oakdale"));
		String[] got = landing.makeHttpRequest(url, "GET", params);
		assertTrue(got[1].contains("paddock to plate"));
		// Nothing is expected to listen on port 1, so the first element holds the exception text
		// and the body is null.
		String[] failed = landing.makeHttpRequest("http://127.0.0.1:1/api/service.php", "POST", params);
		assertTrue(failed[0].contains("Exception"));
		assertNull(failed[1]);
	}
}
