/*
 * Shows one general-information category, named by the launching intent's "gencatID" extra, as
 * either a flat list or a grouped expandable list, and sends a tapped item to a retail, detail or
 * PDF screen. onCreate wires the views and calls callProducts, which posts a JSON request on a
 * worker thread and hands the response text back to the main thread through the handler. There
 * parseJson builds the lists and picks which view to show. The lists it fills, and rinku_json, are
 * what both click listeners read, and neither view has an adapter until a parse succeeds.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.LandingActivity;
import com.ralbevan.oakdaleapp.ProcessingHTTPPostServices;
import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.SpecialActivity;
import com.ralbevan.oakdaleapp.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateClass extends Activity implements View.OnClickListener {

	Button genBck, genHome;
	TextView category_heading;
	GeneralListAdapter adapter;

	ListView categoryLV;

	/**
	 * Static, so it outlives this instance; it is set to true just before each launch of
	 * GeneralInformation and is never reset to false in this class.
	 */
	static boolean tem_check = false;
	GeneralData mData;

	String title;
	String rinku_json;

	Handler handler = new Handler();
	/**
	 * Written by the worker thread in callProducts and read by the runnable it posts to the main
	 * thread; if the request throws, the previous value (initially empty) is what gets parsed.
	 */
	String mResult = "";
	/**
	 * Scratch flag for the duplicate-group search in parseJson's first pass.
	 */
	boolean check = false;
	/**
	 * Static and replaced by each parseJson call; holds only items whose cat_grouping is not "Y",
	 * in response order.
	 */
	static List<GeneralData> generalList;
	List<GeneralData> groupDataArrayList;
	GroupList data;
	List<GroupList> groupArrayList;
	GeneralListExpandableAdapter expandAdapter;
	ExpandableListView expandableLV;
	/**
	 * Maps each group_id to the items listed under it, built in parseJson's second pass and
	 * indexed by the child click listener.
	 */
	static HashMap<String, List<GeneralData>> listDataChild;
	String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.generallist);
		setScreenOrientation();

		categoryLV = (ListView) findViewById(R.id.gencategoryLV);
		expandableLV = (ExpandableListView) findViewById(R.id.ExpandableLV);

		genBck = (Button) findViewById(R.id.genbackBtn);
		genHome = (Button) findViewById(R.id.genhomeBtn);
		category_heading = (TextView) findViewById(R.id.gencategory_heading);

		genBck.setOnClickListener(this);
		genHome.setOnClickListener(this);

		categoryLV.setCacheColorHint(Color.TRANSPARENT);
		categoryLV.setDivider(null);
		categoryLV.setDividerHeight(0);
		// Returns at once; the lists are filled later, when the posted runnable runs parseJson.
		callProducts();
		// Read after callProducts starts, which is fine because title is used only by the click
		// listeners, and there is nothing to tap until the parse has set an adapter.
		title = getIntent().getExtras().getString("title");
		category_heading.setText(title);

		categoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String cat_id = getIntent().getExtras().getString("gencatID");

				// position indexes generalList directly, which holds only the ungrouped items in
				// response order.
				mData = generalList.get(position);

				// Routing rule: "P" or "N" with layout "Template" goes to RetailInformation when
				// the heading is exactly "RETAIL CLASSIFICATIONS", otherwise to
				// GeneralInformation; "N" with layout "PDF" goes to SpecialActivity.
				if (mData.getCat_product_detail().equals("P")) {
					if (mData.getGIheading()
							.equals("RETAIL CLASSIFICATIONS")) {
						Intent intent = new Intent(getApplicationContext(),
								RetailInformation.class);
						intent.putExtra("cat_id", cat_id);
						intent.putExtra("id", mData.getGenInfoCatID());
						intent.putExtra("title", title);
						intent.putExtra("position", position);
						startActivity(intent);
					} else {

						tem_check = true;

						Log.v("GGGG" + generalList, "");

						Intent intent = new Intent(getApplicationContext(),
								GeneralInformation.class);
						intent.putExtra("position", position);
						intent.putExtra("title", title);

						intent.putExtra("id", mData.getGenInfoCatID());

						// The whole raw response from the last parse is passed along with position
						// and id rather than a single item.
						intent.putExtra("json", rinku_json);
						intent.putExtra("cat_id", cat_id);
						startActivity(intent);
					}
				} else if (mData.getCat_product_detail().equals("N")) {
					// An "N" item whose layout is neither "PDF" nor "Template", or a
					// cat_product_detail other than "P" or "N", makes the tap do nothing.
					if (generalList.get(position).getNon_product_layout()
							.equals("PDF")) {
						Intent intent = new Intent(TemplateClass.this,
								SpecialActivity.class);
						intent.putExtra("pdf", generalList.get(position)
								.getPdffile());
						intent.putExtra("title", title);
						startActivity(intent);

					} else if (mData.getNon_product_layout()
							.equals("Template")) {
						if (mData.getGIheading().equals(
								"RETAIL CLASSIFICATIONS")) {
							Intent intent = new Intent(getApplicationContext(),
									RetailInformation.class);
							intent.putExtra("position", position);
							intent.putExtra("title", title);
							intent.putExtra("cat_id", cat_id);
							intent.putExtra("id", mData.getGenInfoCatID());
							startActivity(intent);
						} else {
							tem_check = true;
							Intent intent = new Intent(getApplicationContext(),
									GeneralInformation.class);
							intent.putExtra("cat_id", cat_id);
							intent.putExtra("title", title);
							intent.putExtra("id", mData.getGenInfoCatID());
							intent.putExtra("json", rinku_json);
							intent.putExtra("position", position);
							startActivity(intent);
						}

					}
				}
			}
		});
		expandableLV
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						String cat_id = getIntent().getExtras().getString(
								"gencatID");

						// Children are looked up by the group's id, not by groupPosition, so this
						// relies on listDataChild having a key for every entry of groupArrayList,
						// which the second pass of parseJson guarantees.
						mData = listDataChild.get(
								groupArrayList.get(groupPosition).getGroupId())
								.get(childPosition);

						if (mData.getCat_product_detail().equals("P")) {
							if (mData.getGIheading().equals(
									"RETAIL CLASSIFICATIONS")) {
								Intent intent = new Intent(
										getApplicationContext(),
										RetailInformation.class);
								intent.putExtra("position", childPosition);
								intent.putExtra("title", title);
								intent.putExtra("cat_id", cat_id);
								intent.putExtra("id", mData.getGenInfoCatID());

								// Only the grouped path sends group_id, and "position" here is the
								// index within the group, not within generalList.
								intent.putExtra("group_id", groupArrayList.get(
										groupPosition).getGroupId());
								
								startActivity(intent);
							} else {
								tem_check = true;
								Intent intent = new Intent(
										getApplicationContext(),
										GeneralInformation.class);
								intent.putExtra("position", childPosition);
								intent.putExtra("cat_id", cat_id);
								intent.putExtra("id", mData.getGenInfoCatID());
								intent.putExtra("json", rinku_json);
								intent.putExtra("title", title);
								intent.putExtra("group_id", groupArrayList.get(
										groupPosition).getGroupId());
								startActivity(intent);
							}

						} else if (mData.getCat_product_detail().equals("N")) {
							if (mData.getNon_product_layout().equals("PDF")) {
								Intent intent = new Intent(TemplateClass.this,
										SpecialActivity.class);
								intent.putExtra("pdf", mData.getPdffile());
								intent.putExtra("title", title);
								startActivity(intent);

							} else if (mData.getNon_product_layout().equals(
									"Template")) {

								if (mData.getGIheading().equals(
										"RETAIL CLASSIFICATIONS")) {
									Intent intent = new Intent(
											getApplicationContext(),
											RetailInformation.class);
									intent.putExtra("position", childPosition);
									intent.putExtra("cat_id", cat_id);
									intent.putExtra("id", mData.getGenInfoCatID());
									intent.putExtra(
											"group_id",
											groupArrayList.get(groupPosition)
													.getGroupId());
									intent.putExtra("title", title);
									startActivity(intent);
								} else {
									tem_check = true;
									Intent intent = new Intent(
											getApplicationContext(),
											GeneralInformation.class);
									intent.putExtra("position", childPosition);
									intent.putExtra("id", mData.getGenInfoCatID());
									intent.putExtra("group_id", groupArrayList
											.get(groupPosition).getGroupId());
									intent.putExtra("json", rinku_json);
									intent.putExtra("title", title);
									startActivity(intent);
								}

							}
						}

						// Returning false leaves the click unconsumed, so the list's default
						// child-click handling still runs after the launch.
						return false;
					}
				});

	}

	private void setScreenOrientation() {
		// normal and small screens are locked to portrait
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	private void callProducts() {

		// With no connection, no request is made and the lists stay empty.
		if (Utility.checkIntenetConnection(this)) {
			Utility.showMyProgress(TemplateClass.this);

			// The network call runs off the main thread; all view work is deferred to the handler
			// post below.
			Thread thread = new Thread() {
				@Override
				public void run() {

					try {

						String GenCat = getIntent().getExtras().getString(
								"gencatID");
						JSONObject jObject = new JSONObject();

						jObject.put("method",
								"general_information_desc_productrange");
						jObject.put("id", GenCat);
						jObject.put("group_id", "");

						Log.v(":Sending general information", jObject.toString());

						mResult = ProcessingHTTPPostServices
								.postHTPPRequest(
										"http://api.example/catalog/service.php",
										jObject.toString());

						System.out.println("jhvcjhjhcj" + "    " + mResult);
						Log.v(":general information json response", mResult);

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Posted even when the request threw, so the progress dialog is always
					// dismissed.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Utility.dismissMyProgress();
							parseJson(mResult);
						}
					});
				};
			};

			thread.start();
		} else {
			Utility.showNoInternetToast(TemplateClass.this);
		}

	}

	private void parseJson(String mJson) {

		// Fresh collections on every parse, so a repeated call never keeps entries from an earlier
		// response.
		generalList = new ArrayList<GeneralData>();
		groupArrayList = new ArrayList<GroupList>();
		listDataChild = new HashMap<String, List<GeneralData>>();

		// Kept so the click listeners can forward the full response text to GeneralInformation.
		rinku_json = mJson;
		try {
			JSONObject jObject = new JSONObject(mJson);
			JSONArray jArray = jObject.getJSONArray("msg");
			/* collect distinct groups and ungrouped items */

			for (int j = 0; j < jArray.length(); j++) {
				// A new object per response entry; for grouped entries it is never filled or
				// stored.
				mData = new GeneralData();
				JSONObject obj = jArray.getJSONObject(j);
				// First pass: a grouped entry contributes only its groups here; its item data is
				// built in the second pass.
				if (obj.getString("cat_grouping").equals("Y")) {
					JSONArray groupObj = obj.getJSONArray("group");
					for (int m = 0; m < groupObj.length(); m++) {

						check = false;
						JSONObject objGroup = groupObj.getJSONObject(m);

						// Linear search keeps groupArrayList free of duplicate group_ids in
						// first-seen order; e.g. entries listing groups [g1] then [g1, g2] yield
						// [g1, g2]. The empty-list branch below does the same as this one would.
						if (groupArrayList.size() > 0) {

							for (int k = 0; k < groupArrayList.size(); k++) {

								if (objGroup.getString("group_id").equals(
										groupArrayList.get(k).getGroupId())) {
									check = true;
									break;
								}
							}
							if (!check) {
								data = new GroupList();
								data.setGroupId(objGroup.getString("group_id"));
								data.setGroupName(objGroup
										.getString("group_name"));

								data.setGroup_image("http://api.example/catalog/images/"
										+ objGroup.getString("group_image"));
								groupArrayList.add(data);
							}

						} else {
							data = new GroupList();
							data.setGroupId(objGroup.getString("group_id"));
							data.setGroupName(objGroup.getString("group_name"));
							data.setGroup_image("http://api.example/catalog/images/"
									+ objGroup.getString("group_image"));
							groupArrayList.add(data);

						}

					}

				} else {
					// "images" is read outside the inner try, so an entry without it throws to the
					// outer catch and aborts the whole parse, leaving no adapter set.
					JSONArray arr = obj.getJSONArray("images");
					ArrayList<String> imageList = new ArrayList<String>();
					for (int k = 0; k < arr.length(); k++) {
						JSONObject objimg = arr.getJSONObject(k);
						imageList
								.add("http://api.example/catalog/images/"
										+ objimg.getString("images"));
					}
					mData.setImagesList(imageList);
					
					// A missing field stops the setters at that point, but the partly filled item
					// is still added below.
					try {
						
						mData.setGeneralID(obj.getString("geninfo_id"));
						mData.setGenInfoCatID(obj.getString("id"));

						mData.setGIheader_img("http://api.example/catalog/images/"
								+ obj.getString("header_image"));

						mData.setGIheading(obj.getString("heading"));
						mData.setGIsubHeading(obj.getString("subheading"));
						mData.setGIhamCode(obj.getString("ham_code"));

						mData.setGIsubHeaderImg("http://api.example/catalog/images/"
								+ obj.getString("sub_header_images"));
						mData.setGIdesc(obj.getString("description"));
						mData.setGIspecificTips(obj.getString("specification_tips"));
						mData.setGIhamdetail(obj.getString("hamdetail"));
						mData.setGIcutHeading(obj.getString("cuts_heading"));
						mData.setGIstatus(obj.getString("status"));
						mData.setGIcarcase(obj.getString("Carcase%"));
						mData.setGI160(obj.getString("160-180kg"));
						mData.setGI180(obj.getString("180-220kg"));
						mData.setGI220(obj.getString("220-260kg"));
						mData.setGI260(obj.getString("260-300kg"));
						mData.setNon_product_layout(obj
								.getString("non_product_layout"));
						mData.setCat_product_detail(obj
								.getString("cat_product_detail"));
						mData.setPdffile(obj.getString("pdffile"));

						mData.setGroup_id(obj.getString("group_id"));

						mData.setCat_grouping(obj.getString("cat_grouping"));
						mData.setTag(obj.getString("tag"));

					} catch (Exception e) {
						e.printStackTrace();

					}
					// Only ungrouped entries reach generalList, which is why the flat-list
					// listener can index it by position.
					generalList.add(mData);
				}

			}
			/* for loop to get expandable list */

			if (groupArrayList.size() > 0) {
				// Second pass, run once per group: rescans every response entry and builds a fresh
				// item for each one whose "group" array names that group. With entries B {group
				// [g1]} and C {group [g1, g2]}, g1 gets [B, C] and g2 gets [C].
				for (int i = 0; i < groupArrayList.size(); i++) {
					groupDataArrayList = new ArrayList<GeneralData>();
					for (int j = 0; j < jArray.length(); j++) {
						mData = new GeneralData();
						JSONObject obj = jArray.getJSONObject(j);
						// An item belongs to every group in its "group" array; an item with no
						// such array, or an empty one, belongs to none.
						JSONArray groupObj = obj.optJSONArray("group");
						for (int g = 0; groupObj != null && g < groupObj.length(); g++) {
						JSONObject objGroup = groupObj.getJSONObject(g);
						if (objGroup.getString("group_id").equals(
								groupArrayList.get(i).getGroupId())) {

							JSONArray arr = obj.getJSONArray("images");
							ArrayList<String> imageList = new ArrayList<String>();
							for (int k = 0; k < arr.length(); k++) {
								JSONObject objimg = arr.getJSONObject(k);
								imageList
										.add("http://api.example/catalog/images/"
												+ objimg.getString("images"));
							}
							mData.setImagesList(imageList);

							try {

								mData.setGeneralID(obj.getString("geninfo_id"));
								mData.setGenInfoCatID(obj.getString("id"));

								mData.setGIheader_img("http://api.example/catalog/images/"
										+ obj.getString("header_image"));

								mData.setGIheading(obj.getString("heading"));
								mData.setGIsubHeading(obj
										.getString("subheading"));
								mData.setGIhamCode(obj.getString("ham_code"));

								mData.setGIsubHeaderImg("http://api.example/catalog/images/"
										+ obj.getString("sub_header_images"));
								mData.setGIdesc(obj.getString("description"));
								mData.setGIspecificTips(obj
										.getString("specification_tips"));
								mData.setGIhamdetail(obj.getString("hamdetail"));
								mData.setGIcutHeading(obj
										.getString("cuts_heading"));
								mData.setGIstatus(obj.getString("status"));
								mData.setGIcarcase(obj.getString("Carcase%"));
								mData.setGI160(obj.getString("160-180kg"));
								mData.setGI180(obj.getString("180-220kg"));
								mData.setGI220(obj.getString("220-260kg"));
								mData.setGI260(obj.getString("260-300kg"));
								mData.setNon_product_layout(obj
										.getString("non_product_layout"));
								mData.setCat_product_detail(obj
										.getString("cat_product_detail"));
								mData.setPdffile(obj.getString("pdffile"));

								mData.setGroup_id(obj.getString("group_id"));

								mData.setCat_grouping(obj
										.getString("cat_grouping"));
								mData.setTag(obj.getString("tag"));

							} catch (Exception e) {
								e.printStackTrace();

							}
							groupDataArrayList.add(mData);
							// Stops after the first match, so an entry naming the same group twice
							// is added to that group once.
							break;

						}
						}
					}
					// Put even when no entry matched, giving that group an empty child list rather
					// than a missing key.
					listDataChild.put(groupArrayList.get(i).getGroupId(),
							groupDataArrayList);

				}

				// When any group exists the expandable view replaces the flat list entirely, so
				// ungrouped entries in generalList are parsed but not shown.
				expandableLV.setVisibility(View.VISIBLE);
				categoryLV.setVisibility(View.GONE);
				expandAdapter = new GeneralListExpandableAdapter(
						TemplateClass.this, groupArrayList, listDataChild);

				expandableLV.setAdapter(expandAdapter);
			} else {
				// No groups: only the flat list is shown, backed by generalList.
				expandableLV.setVisibility(View.GONE);
				categoryLV.setVisibility(View.VISIBLE);

				adapter = new GeneralListAdapter(TemplateClass.this,
						generalList);
				categoryLV.setAdapter(adapter);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.genbackBtn) {

			finish();

		} else if (v.getId() == R.id.genhomeBtn) {
			Intent intent = new Intent(getApplicationContext(),
					LandingActivity.class);
			// CLEAR_TOP returns to an existing LandingActivity in this task and removes the
			// activities above it, including this one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

}
