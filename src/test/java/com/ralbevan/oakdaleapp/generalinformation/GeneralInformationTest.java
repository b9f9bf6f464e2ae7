/*
 * Covers the screens reached from the flat list of category 40 and the photo viewer. For
 * GeneralInformation and RetailInformation it checks paging between items with the header Back and
 * Next buttons, and what each item shows or hides. It also checks that an item without images or
 * product fields leaves nothing from the previous item behind. Further cases cover the image
 * strip, an empty backend answer and the large-screen cut panel. Most tests enter through open,
 * which taps a row of the flat list and waits for the started screen to fill.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.ScreenSupport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** General information, retail information and the photo viewer. */
public class GeneralInformationTest extends ScreenSupport {

	/** Taps the item at position in the flat general list and opens what it starts. */
	private static <T extends android.app.Activity> T open(int position, Class<T> screen, int heading) {
		// The flat list is category 40 with cat_group_id "N". Position 0 opens GeneralInformation,
		// 2 opens RetailInformation and 3 opens GeneralInformation again, as GeneralListTest also
		// asserts.
		GeneralList list = GeneralListTest.flatList();
		((ListView) list.findViewById(R.id.gencategoryLV)).performItemClick(null, position, 0);
		T opened = follow(list, screen);
		// The started screen loads its item after launch, so asserting before the heading has text
		// would read empty views.
		waitFor(() -> text(opened, heading).length() > 0);
		return opened;
	}

	/**
	 * Clicks are sent to the decor view's findViewById because the header buttons are looked up
	 * across the whole window.
	 */
	private static void click(View screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	/**
	 * Returns the drawable resource a view's background was built from, so tests can tell which of
	 * two drawables, such as beef301 or beefg301, is set.
	 */
	private static int background(GeneralInformation info, int id) {
		return shadowOf(info.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void pagesTheItemsAndStopsAtTheEnds() {
		GeneralInformation info = open(0, GeneralInformation.class, R.id.GenCatHeading);
		View window = info.getWindow().getDecorView();
		assertEquals("Beef and Lamb Cuts", text(info, R.id.generalInformationHeading));
		assertEquals("Beef Rump", text(info, R.id.GenCatSubHedng));
		assertEquals("GI401", text(info, R.id.GenCatHam_code));
		assertEquals("52%", text(info, R.id.GenCatCarcase));
		// Pressing Back on the first item leaves Beef Rump in place. Seven Next taps from there
		// end on Veal Loin.
		click(window, R.id.GenCatHeaderback, 1);
		assertEquals("Beef Rump", text(info, R.id.GenCatSubHedng));
		click(window, R.id.GenCatHeaderNext, 7);
		assertEquals("Veal Loin", text(info, R.id.GenCatSubHedng));
		assertBackAndHome(info, R.id.GenCatBackBtn, R.id.GenCatHomeBtn);
	}

	@Test
	public void pagingThroughAnNItemLeavesNothingBehind() {
		GeneralInformation info = open(0, GeneralInformation.class, R.id.GenCatHeading);
		View window = info.getWindow().getDecorView();
		LinearLayout strip = (LinearLayout) info.findViewById(R.id.LinearLaytImages);
		// The fourth item has no images, so the strip is emptied. Two more Next taps reach Lamb
		// Leg, whose image and product fields must reappear.
		click(window, R.id.GenCatHeaderNext, 3);
		assertEquals(0, strip.getChildCount());
		click(window, R.id.GenCatHeaderNext, 2);
		assertEquals("Lamb Leg", text(info, R.id.GenCatSubHedng));
		assertEquals(1, strip.getChildCount());
		assertEquals(View.VISIBLE, info.findViewById(R.id.GeneralHam_code).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.RelativeLayoutGeneral).getVisibility());
	}

	@Test
	public void imageStripOpensThePhoto() {
		GeneralInformation info = open(0, GeneralInformation.class, R.id.GenCatHeading);
		LinearLayout strip = (LinearLayout) info.findViewById(R.id.LinearLaytImages);
		assertEquals(2, strip.getChildCount());
		HorizontalScrollView scroll = (HorizontalScrollView) info.findViewById(R.id.horizontalScroll);
		// Layout has to make the strip wider than its scroll view first. Without that there is
		// nothing to scroll and the scrollX check would fail.
		waitFor(() -> strip.getWidth() > scroll.getWidth());
		info.findViewById(R.id.GenCatImagesNext).performClick();
		assertTrue(scroll.getScrollX() > 1);
		strip.getChildAt(1).performClick();
		assertEquals("http://api.example/service/images/lamb.png", started(info, PhotoShower.class).getStringExtra("image"));
	}

	@Test
	public void emptyAnswerLeavesTheScreenOpenAndBlank() {
		// tem_check is static and so survives between tests. It is reset here so a value left by
		// another test cannot change how this screen loads.
		TemplateClass.tem_check = false;
		// Category 99 has no records, and the stub backend answers an unknown id with an empty
		// array.
		GeneralInformation info = start(GeneralInformation.class, "title", "Nothing Yet", "cat_id", "99", "id", "1");
		// Waits for the latest dialog to close, which here marks the end of loading.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(info, R.id.GenCatSubHedng));
	}

	@Test
	public void nonProductItemShowsItsHtmlDescription() {
		// Item 404 has no product data. Its HTML description is shown as plain text, and the ham
		// code and carcase views are GONE.
		GeneralInformation info = open(3, GeneralInformation.class, R.id.GenCatHeading);
		assertEquals("Slow cooking keeps brisket tender", text(info, R.id.GenCatdesc));
		assertEquals(View.GONE, info.findViewById(R.id.GeneralHam_code).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.RelativeLayoutGeneral).getVisibility());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenLightsTaggedCutsAndJumpsByCut() {
		GeneralInformation info = open(0, GeneralInformation.class, R.id.GenCatHeading);
		assertEquals(View.VISIBLE, info.findViewById(R.id.beef_Realatively).getVisibility());
		assertEquals(View.INVISIBLE, info.findViewById(R.id.lamb_Realatively).getVisibility());
		assertEquals(R.drawable.beef301, background(info, R.id.beef_301));
		assertEquals(R.drawable.beef302, background(info, R.id.beef_302));
		assertEquals(R.drawable.beefg303, background(info, R.id.beef_303));
		info.findViewById(R.id.beef_302).performClick();
		assertEquals("Beef Brisket", text(info, R.id.GenCatSubHedng));
		assertEquals(R.drawable.beefg301, background(info, R.id.beef_301));
	}

	@Test
	public void retailInformationPagesItemsWithTheirImages() {
		RetailInformation retail = open(2, RetailInformation.class, R.id.RetailHeading);
		View window = retail.getWindow().getDecorView();
		assertEquals("Beef and Lamb Cuts", text(retail, R.id.retailTitle));
		assertEquals("Retail Grades", text(retail, R.id.RetailSubHedng));
		// The retail screen opens on Retail Grades, and three Back taps reach Beef Rump.
		click(window, R.id.RetailHeaderback, 3);
		assertEquals("Beef Rump", text(retail, R.id.RetailSubHedng));
		assertTrue(((LinearLayout) retail.findViewById(R.id.RetailLinearLaytImages)).getChildCount() > 0);
		click(window, R.id.RetailHeaderNext, 3);
		assertEquals("Slow cooking keeps brisket tender", text(retail, R.id.Retaildesc));
		assertEquals(View.GONE, retail.findViewById(R.id.Retailspecification_tipsStatic).getVisibility());
		assertBackAndHome(retail, R.id.RetailBackBtn, R.id.RetailHomeBtn);
	}

	@Test
	public void retailPagingThroughAnNItemLeavesNothingBehind() {
		RetailInformation retail = open(2, RetailInformation.class, R.id.RetailHeading);
		View window = retail.getWindow().getDecorView();
		LinearLayout strip = (LinearLayout) retail.findViewById(R.id.RetailLinearLaytImages);
		// One Next tap reaches an item with no images or tips. Its text views must be cleared
		// rather than keep the earlier item's values.
		click(window, R.id.RetailHeaderNext, 1);
		assertEquals(0, strip.getChildCount());
		assertEquals("", text(retail, R.id.RetailSpcifctnTips));
		assertEquals("", text(retail, R.id.RetailHamdetl));
		click(window, R.id.RetailHeaderNext, 2);
		assertEquals("Lamb Leg", text(retail, R.id.RetailSubHedng));
		assertEquals(1, strip.getChildCount());
		for (int id : new int[] {R.id.Retailspecification_tipsStatic, R.id.RetailImagesBack, R.id.RetailImagesNext,
				R.id.retailImagesMainBck, R.id.Reatilviewcarcase}) {
			assertEquals(View.VISIBLE, retail.findViewById(id).getVisibility());
		}
	}

	@Test
	public void photoShowerShowsTheImageAndItsToasts() {
		PhotoShower photo = start(PhotoShower.class, "image", "http://api.example/service/images/veal.png");
		// A width of 28 means the image from the backend's images path has been decoded and set.
		waitFor(() -> shownWidth((android.widget.ImageView) photo.findViewById(R.id.showPhoto)) == 28);
		photo.findViewById(R.id.showImgBack).performClick();
		assertEquals("left", ShadowToast.getTextOfLatestToast());
		photo.findViewById(R.id.showImgNext).performClick();
		assertEquals("right", ShadowToast.getTextOfLatestToast());
	}
}
