/*
 * Checks GeneralList in its two layouts and TemplateClass. With cat_group_id "N" a flat ListView
 * is shown, and with "Y" an ExpandableListView of groups. For both it checks which screen each tap
 * starts and which extras it hands on. The helpers wait for the backend's answer before touching
 * the views: flatList for its first row, groups for the adapter. tapChild turns a group and child
 * index into the flat position that an item click needs. The last test reads the backend's
 * recorded requests to show that TemplateClass hands its own response to GeneralInformation.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.ScreenSupport;
import com.ralbevan.oakdaleapp.SpecialActivity;

import org.junit.Test;

/** The general list and the template list: flat and grouped, and where a tap leads. */
public class GeneralListTest extends ScreenSupport {

	/**
	 * Shared with GeneralInformationTest as the entry point to category 40. Waits for at least one
	 * row so callers can click positions at once.
	 */
	static GeneralList flatList() {
		GeneralList screen = start(GeneralList.class, "title", "Beef and Lamb Cuts", "gencatID", "40", "cat_group_id", "N");
		ListView list = (ListView) screen.findViewById(R.id.gencategoryLV);
		waitFor(() -> list.getChildCount() > 0);
		return screen;
	}

	private static ExpandableListView groups(Activity screen) {
		ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.ExpandableLV);
		// The adapter is set only once the backend's response arrives, so the counts read through
		// it would fail before then.
		waitFor(() -> groups.getExpandableListAdapter() != null);
		return groups;
	}

	private static void tapChild(ExpandableListView groups, int group, int child) {
		// A child has a flat list position only while its group is expanded, so the group is
		// expanded before the position is looked up.
		groups.expandGroup(group);
		groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void flatListShowsItemsAndOpensEachKind() {
		GeneralList screen = flatList();
		ListView list = (ListView) screen.findViewById(R.id.gencategoryLV);
		assertEquals(View.GONE, screen.findViewById(R.id.ExpandableLV).getVisibility());
		assertEquals("Beef Rump", text(row(list, 0), R.id.productcategorylisttextview));
		ImageView image = (ImageView) row(list, 0).findViewById(R.id.productcategoryimageView);
		waitFor(() -> shownWidth(image) == 50);

		// Positions 0, 2, 3 and 4 start GeneralInformation, RetailInformation, GeneralInformation
		// and the PDF screen in turn. The item id is handed on as "id" and the category as
		// "cat_id".
		list.performItemClick(null, 0, 0);
		Intent info = started(screen, GeneralInformation.class);
		assertEquals("401", info.getStringExtra("id"));
		assertEquals("40", info.getStringExtra("cat_id"));
		list.performItemClick(null, 2, 0);
		assertEquals("403", started(screen, RetailInformation.class).getStringExtra("id"));
		list.performItemClick(null, 3, 0);
		assertEquals("404", started(screen, GeneralInformation.class).getStringExtra("id"));
		list.performItemClick(null, 4, 0);
		assertEquals("prices.pdf", started(screen, SpecialActivity.class).getStringExtra("pdf"));
		assertBackAndHome(screen, R.id.genbackBtn, R.id.genhomeBtn);
	}

	@Test
	public void groupedListOpensItsChildrenWithTheCategory() {
		GeneralList screen = start(GeneralList.class, "title", "Carcase Guide", "gencatID", "41", "cat_group_id", "Y");
		ExpandableListView groups = groups(screen);
		assertEquals(View.GONE, screen.findViewById(R.id.gencategoryLV).getVisibility());
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(1));

		tapChild(groups, 1, 0);
		assertEquals("2", started(screen, GeneralInformation.class).getStringExtra("group_id"));
		tapChild(groups, 2, 0);
		GeneralInformation info = follow(screen, GeneralInformation.class);
		waitFor(() -> text(info, R.id.GenCatSubHedng).equals("Veal Handling"));
		// The request GeneralInformation sends carries the category id "41", not the item's id.
		assertEquals("41", backend.last().optString("id"));
	}

	@Test
	public void entriesWithoutAGroupOrInTwoGroupsKeepBothGroupedLists() {
		GeneralList list = start(GeneralList.class, "title", "Smokehouse", "gencatID", "43", "cat_group_id", "Y");
		TemplateClass template = start(TemplateClass.class, "title", "Smokehouse", "gencatID", "43");
		// Category 43 has entries that belong to no group or to two groups. Both screens must
		// still build two groups of one child each, with item 431 under group 1.
		for (Activity screen : new Activity[] {list, template}) {
			ExpandableListView groups = groups(screen);
			assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
			assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
			assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));
			tapChild(groups, 1, 0);
			assertEquals("431", started(screen, GeneralInformation.class).getStringExtra("id"));
		}
	}

	@Test
	public void retailEntryOpensTheTappedItem() {
		GeneralList screen = start(GeneralList.class, "title", "Carcase Guide", "gencatID", "41", "cat_group_id", "Y");
		tapChild(groups(screen), 1, 1);
		RetailInformation retail = follow(screen, RetailInformation.class);
		waitFor(() -> text(retail, R.id.RetailSubHedng).length() > 0);
		assertEquals("Lamb Retail Cuts", text(retail, R.id.RetailSubHedng));
	}

	@Test
	public void templateListHandsItsResponseOn() {
		TemplateClass screen = start(TemplateClass.class, "title", "Deli Templates", "gencatID", "41");
		ExpandableListView groups = groups(screen);
		// TemplateClass asks with its own method name, which the stub backend answers with the
		// same records as general_information_desc.
		assertEquals("general_information_desc_productrange", backend.last().optString("method"));

		tapChild(groups, 1, 1);
		RetailInformation retail = follow(screen, RetailInformation.class);
		waitFor(() -> text(retail, R.id.RetailSubHedng).length() > 0);
		assertEquals("Lamb Retail Cuts", text(retail, R.id.RetailSubHedng));
		assertEquals("41", backend.last().optString("id"));

		tapChild(groups, 1, 0);
		// The request count is taken before follow and compared after it. Equal counts show
		// GeneralInformation used the response handed on by TemplateClass without asking the
		// backend again.
		int requests = backend.received.size();
		GeneralInformation info = follow(screen, GeneralInformation.class);
		assertEquals("Lamb Carcase", text(info, R.id.GenCatSubHedng));
		assertEquals(requests, backend.received.size());
	}
}
