/*
 * Walks the product screens against the stub backend: the range list with its More panels, and the
 * category, template and PDF screens its rows open. It then covers a category's product list with
 * its two subcategory buttons, a product's full description with left and right stepping, and the
 * no-connection case, which must send no request at all.
 */
package com.ralbevan.oakdaleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.ralbevan.oakdaleapp.generalinformation.TemplateClass;

/** Product range, its categories, product descriptions and the PDF viewer. */
public class ProductRangeTest extends ScreenSupport {

	ProductRangeActivity range;
	ListView list;

	/**
	 * Opens range 1 and waits for its four rows, which are filled from the stub backend off the
	 * main thread.
	 */
	private void openRange() {
		range = start(ProductRangeActivity.class, "title", "Product Range", "productID", "1");
		list = (ListView) range.findViewById(R.id.rangeLV);
		waitFor(() -> list.getChildCount() == 4);
	}

	/**
	 * Clicks the given range row and builds the ProductCategoryActivity it started, because the
	 * category tests need a running screen and not just its intent.
	 */
	private ProductCategoryActivity openCategory(int row) {
		openRange();
		row(list, row).performClick();
		return follow(range, ProductCategoryActivity.class);
	}

	/**
	 * Reads the URL that the viewer's WebView last loaded, as recorded by Robolectric's shadow.
	 */
	private static String viewerUrl(SpecialActivity viewer) {
		return shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void moreOpensThatRowsPanelAndCloseShutsIt() {
		openRange();
		assertEquals("Product Range", text(range, R.id.range_heading));
		assertEquals("Gourmet Range", text(row(list, 1), R.id.productrangeimageviewtitle));
		// More on row 1 must show only that row's panel, while row 0's panel stays GONE.
		row(list, 1).findViewById(R.id.morebutton).performClick();
		waitFor(() -> row(list, 1).findViewById(R.id.productbelow_frame).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.productbelow_frame).getVisibility());
		assertEquals("Coming soon", text(row(list, 1), R.id.productSubtitle));
		// Close hides the panel again, and the test waits for this just as it did for the opening.
		row(list, 1).findViewById(R.id.close).performClick();
		waitFor(() -> row(list, 1).findViewById(R.id.productbelow_frame).getVisibility() == View.GONE);
		assertBackAndHome(range, R.id.productrangebackBtn, R.id.productrangehomeBtn);
	}

	@Test
	public void rowsOpenCategoryTemplateAndPdf() {
		openRange();
		row(list, 0).performClick();
		Intent category = started(range, ProductCategoryActivity.class);
		// Row 0's intent carries the category ids as a string list together with the category
		// name.
		assertEquals(Arrays.asList("11", "12", "13"), category.getStringArrayListExtra("category_ids"));
		assertEquals("Smallgoods", category.getStringExtra("category_name"));
		row(list, 2).performClick();
		// Row 2 opens the template screen by gencatID instead of the category screen.
		assertEquals("41", started(range, TemplateClass.class).getStringExtra("gencatID"));

		// a product range PDF is a full URL; the next PDF is a file name in the server folder again
		row(list, 3).performClick();
		SpecialActivity viewer = follow(range, SpecialActivity.class);
		assertEquals("Price List", text(viewer, R.id.specialcategory_heading));
		// The PDF URL is passed to the document viewer with its space encoded as %20.
		assertEquals("https://docs.google.com/viewer?url=http://backend.example/pdf/price%20list.pdf", viewerUrl(viewer));
		// A bare file name is first prefixed with the server's PDF folder and then wrapped the
		// same way.
		viewer = start(SpecialActivity.class, "title", "Specials", "pdf", "Specials.pdf");
		assertEquals("https://docs.google.com/viewer?url=http://staging.example/app/images/PDF%20Files/Specials.pdf", viewerUrl(viewer));
		assertBackAndHome(viewer, R.id.specialbackBtn, R.id.specialhomeBtn);
	}

	@Test
	public void categoryNameWithBracketsKeepsItsProducts() {
		// The first category name in range 2 contains brackets, and both of its product ids must
		// still come through.
		ProductRangeActivity game = start(ProductRangeActivity.class, "title", "Game", "productID", "2");
		row((ListView) game.findViewById(R.id.rangeLV), 0).performClick();
		assertEquals(Arrays.asList("51", "52"), started(game, ProductCategoryActivity.class).getStringArrayListExtra("category_ids"));
	}

	@Test
	public void withoutConnectionOnlyTheToastShows() {
		// Clearing the active network makes Utility.checkIntenetConnection return false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Counting the backend's requests before and after proves the screen sends none while
		// offline.
		int requests = backend.received.size();
		start(ProductRangeActivity.class, "title", "Product Range", "productID", "1");
		// One looper pass lets any posted work run before the latest toast is read.
		waitFor(() -> true);
		assertEquals(ConstantData.NO_INTERNET_CONNECTION, ShadowToast.getTextOfLatestToast());
		assertEquals(requests, backend.received.size());
	}

	@Test
	public void twoSubcategoriesToggleTheListAndTheDescriptionFollowsIt() {
		ProductCategoryActivity category = openCategory(0);
		ListView products = (ListView) category.findViewById(R.id.categoryLV);
		// This category has two subcategories, so both buttons show with their names and the Beef
		// products are listed first.
		assertEquals(View.VISIBLE, category.findViewById(R.id.sub_cat_Btns).getVisibility());
		assertEquals("Beef", text(category, R.id.beefbtn));
		assertEquals("Lamb", text(category, R.id.lambbtn));
		assertEquals("Corned Beef", text(row(products, 1), R.id.productcategorylisttextview));
		// Lamb swaps the list to its single product, and clicking that row must open that same
		// product, which shows that the list and the click handler read the same data.
		category.findViewById(R.id.lambbtn).performClick();
		waitFor(() -> products.getChildCount() == 1);
		assertEquals("Lamb Sausage", text(row(products, 0), R.id.productcategorylisttextview));
		products.performItemClick(row(products, 0), 0, 0);
		assertEquals("Lamb Sausage", text(follow(category, ProductDiscriptionActivity.class), R.id.productName));
		// Beef brings its two products back.
		category.findViewById(R.id.beefbtn).performClick();
		waitFor(() -> products.getChildCount() == 2);
		assertBackAndHome(category, R.id.productcategorybackBtn, R.id.productcategoryhomeBtn);
	}

	@Test
	public void categoryWithoutNamedProductsShowsThePlaceholder() {
		ProductCategoryActivity category = openCategory(1);
		ListView products = (ListView) category.findViewById(R.id.categoryLV);
		// With no named products the list shows one placeholder row, the subcategory buttons are
		// hidden, and clicking the placeholder starts nothing.
		assertEquals("Sorry, There is no item available.", text(row(products, 0), R.id.productcategorylisttextview));
		assertEquals(View.GONE, category.findViewById(R.id.sub_cat_Btns).getVisibility());
		products.performItemClick(row(products, 0), 0, 0);
		assertNull(shadowOf(category).getNextStartedActivity());
	}

	@Test
	public void descriptionShowsEveryFieldAndStepsWithinTheList() {
		ProductCategoryActivity category = openCategory(0);
		ListView products = (ListView) category.findViewById(R.id.categoryLV);
		products.performItemClick(row(products, 0), 0, 0);
		ProductDiscriptionActivity product = follow(category, ProductDiscriptionActivity.class);
		// Fields and values are matched by index: each view id pairs with the expected text at the
		// same position.
		int[] fields = {R.id.product_name, R.id.productCode, R.id.productDesc, R.id.cookingMethods, R.id.fatRange, R.id.wtRange,
				R.id.piecePerCarton, R.id.piecePerBag, R.id.shelfRange, R.id.ingredient, R.id.allergenStatus};
		String[] values = {"Beef Salami", "SG11", "Mild beef salami", "Ready to eat", "10-15%", "1.2-1.5kg", "8", "1", "90 days",
				"Beef, salt, pepper", "Gluten free"};
		for (int i = 0; i < fields.length; i++) {
			assertEquals(values[i], text(product, fields[i]));
		}
		// Stepping stops at both ends: left on Beef Salami stays there, and with two products the
		// second right stays on Corned Beef.
		product.findViewById(R.id.leftBtn).performClick();
		assertEquals("Beef Salami", text(product, R.id.productName));
		product.findViewById(R.id.rightBtn).performClick();
		product.findViewById(R.id.rightBtn).performClick();
		assertEquals("Corned Beef", text(product, R.id.productName));
		assertEquals("Slow cured silverside", text(product, R.id.productDesc));
		assertBackAndHome(product, R.id.productdiscriptionbackBtn, R.id.productdiscriptionhomeBtn);
	}
}
