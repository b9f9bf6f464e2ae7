/*
 * Opens the contact screen with a title extra and checks that the stub backend's contacts fill two
 * lists, two rows in the first and one in the second, then that the home and back buttons work.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class GetInTouchActivityTest extends ScreenSupport {

	@Test
	public void listsContactsByChangeId() {
		GetInTouchActivity screen = start(GetInTouchActivity.class, "title", "Ask the Butcher");
		ListView first = (ListView) screen.findViewById(R.id.listView2);
		ListView second = (ListView) screen.findViewById(R.id.listView3);
		// The rows come from a request answered on another thread, so the test waits on both child
		// counts.
		waitFor(() -> first.getChildCount() == 2 && second.getChildCount() == 1);
		assertEquals("Ask the Butcher", text(screen, R.id.getintouchcategory_heading));
		assertEquals("Head Office", text(first.getChildAt(0), R.id.heading));
		assertEquals("03 5550 0101", text(first.getChildAt(1), R.id.mobile_text));
		assertEquals("butcher@oakdale.example", text(second.getChildAt(0), R.id.place_order_value));
		assertBackAndHome(screen, R.id.getintouchbackBtn, R.id.getintouchhomeBtn);
	}
}
