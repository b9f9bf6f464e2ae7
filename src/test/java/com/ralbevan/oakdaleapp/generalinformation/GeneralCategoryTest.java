/*
 * Checks the GeneralCategory screen, opened as "Industry Knowledge" with generalID "2". One test
 * shows that a row's expanded panel blocks row taps until its close button is pressed. The other
 * shows that each of the four rows leads somewhere different: a flat GeneralList, a "No Record"
 * dialog, a grouped GeneralList or a PDF screen.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.ScreenSupport;
import com.ralbevan.oakdaleapp.SpecialActivity;

import org.junit.Before;
import org.junit.Test;

public class GeneralCategoryTest extends ScreenSupport {

	GeneralCategory screen;
	ListView list;

	@Before
	public void open() {
		screen = start(GeneralCategory.class, "title", "Industry Knowledge", "generalID", "2");
		list = (ListView) screen.findViewById(R.id.generalLV);
		// Rows come from the backend after the screen starts, and both tests index rows 0 to 3, so
		// setup waits for all four rows.
		waitFor(() -> list.getChildCount() == 4);
	}

	/**
	 * Returns the visibility of the row's expandable panel: VISIBLE once its more button is
	 * pressed, GONE otherwise.
	 */
	private int panel(int row) {
		return row(list, row).findViewById(R.id.productbelow_frame).getVisibility();
	}

	@Test
	public void openPanelHoldsRowTapsUntilClosed() {
		assertEquals("Industry Knowledge", text(screen, R.id.general_heading));
		row(list, 1).findViewById(R.id.morebutton).performClick();
		waitFor(() -> panel(1) == View.VISIBLE);
		assertEquals(View.GONE, panel(0));
		assertEquals("About Meat Science", text(row(list, 1), R.id.productSubtitle));
		// While row 1's panel is open, tapping row 0 starts nothing. The same tap after closing it
		// launches GeneralList.
		row(list, 0).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		row(list, 1).findViewById(R.id.close).performClick();
		waitFor(() -> panel(1) == View.GONE);
		row(list, 0).performClick();
		started(screen, GeneralList.class);
		assertBackAndHome(screen, R.id.generalbackBtn, R.id.generalhomeBtn);
	}

	@Test
	public void rowsRouteByDetailAndLayout() {
		row(list, 0).performClick();
		Intent flat = started(screen, GeneralList.class);
		assertEquals("40", flat.getStringExtra("gencatID"));
		assertEquals("N", flat.getStringExtra("cat_group_id"));
		assertEquals("Beef and Lamb Cuts", flat.getStringExtra("title"));
		row(list, 1).performClick();
		assertEquals("No Record", dialogMessage());
		row(list, 2).performClick();
		// Row 2 hands on cat_group_id "Y", where row 0 hands on "N", so the same target screen
		// gets a different layout flag.
		assertEquals("Y", started(screen, GeneralList.class).getStringExtra("cat_group_id"));
		row(list, 3).performClick();
		assertEquals("Industry Report.pdf", started(screen, SpecialActivity.class).getStringExtra("pdf"));
	}
}
