/*
 * Shows the entries of one information category, fetched from a web service using the category and
 * grouping ids passed in the launching intent. callProducts posts the request on a worker thread,
 * then hands the response to parseJson on the main thread through the Handler. parseJson builds a
 * flat list of ungrouped entries. For grouped data it also builds a list of distinct groups and a
 * map from group id to that group's entries. The expandable list is shown when any group exists,
 * otherwise the flat list. Both click listeners read the shared mData and the static lists filled
 * by parseJson, then open the matching detail screen.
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

public class GeneralList extends Activity implements View.OnClickListener{
	ListView categoryLV;
	ExpandableListView expandableLV;
	Button genBck,genHome;
	/**
	 * Created with the activity on the main thread, so runnables posted from the worker thread in
	 * callProducts run on the UI thread, where parseJson may touch views.
	 */
	Handler handler = new Handler();
	TextView category_heading;
	/**
	 * mResult is written by the worker thread and read by the posted runnable; if the request
	 * throws, it keeps its earlier value and parseJson receives that.
	 */
	String mResult = "", title;
	GeneralListAdapter adapter;
	GeneralListExpandableAdapter expandAdapter;
	/**
	 * Static, so the list is shared by every instance of this screen and replaced whenever any
	 * instance parses a response; the flat-list click handler indexes it by row position.
	 */
	static List<GeneralData> generalList;
	List<GroupList> groupArrayList;
	List<GeneralData> groupDataArrayList;
	/**
	 * Reused both as the item being built during parsing and as the item last clicked in either
	 * list.
	 */
	GeneralData mData;
	GroupList data;
	String groupId;

	/**
	 * Maps each group id to its entries; static like generalList and rebuilt on every parse.
	 */
	static HashMap<String, List<GeneralData>> listDataChild;
	/**
	 * Set while scanning groupArrayList when a group id is already present, so each group is added
	 * only once.
	 */
	boolean check=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generallist);
		setScreenOrientation();
		categoryLV = (ListView)findViewById(R.id.gencategoryLV);
		expandableLV = (ExpandableListView)findViewById(R.id.ExpandableLV);
		genBck = (Button)findViewById(R.id.genbackBtn);
		genHome = (Button)findViewById(R.id.genhomeBtn);
		category_heading = (TextView)findViewById(R.id.gencategory_heading);
		genBck.setOnClickListener(this);
		genHome.setOnClickListener(this);
		categoryLV.setCacheColorHint(Color.TRANSPARENT); 
		categoryLV.setDivider(null);
		categoryLV.setDividerHeight(0);
		
		
		// The request runs asynchronously, so the title and listeners below are set before any
		// response arrives; both lists stay empty until parseJson sets an adapter.
		callProducts();
		title = getIntent().getExtras().getString("title");
		category_heading.setText(title);
		categoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same gencatID extra that callProducts sent as the request id is forwarded to
				// the detail screen.
				String cat_id = getIntent().getExtras().getString("gencatID");
				// Row positions match generalList indices because GeneralListAdapter renders that
				// list in order.
				mData = generalList.get(position);

				// Routing: for "P" items, the heading "RETAIL CLASSIFICATIONS" opens
				// RetailInformation and any other heading opens GeneralInformation. For "N" items,
				// layout "PDF" opens SpecialActivity with the item's pdf file, and layout
				// "Template" splits by heading as for "P". Any other value opens nothing.
				if(mData.getCat_product_detail().equals("P")){
					if(mData.getGIheading().equals("RETAIL CLASSIFICATIONS")){
						Intent i = new Intent(getApplicationContext(),RetailInformation.class);
						i.putExtra("cat_id", cat_id);
						i.putExtra("id",mData.getGenInfoCatID());
						i.putExtra("title",title);
						i.putExtra("position", position);
						startActivity(i);							
					}
					else{

						// tem_check is cleared on every path that opens GeneralInformation, in
						// both listeners, and on no other path.
						TemplateClass.tem_check=false;
						Log.v("GGGG" +generalList, "");
						Intent i = new Intent(getApplicationContext(), GeneralInformation.class);
						i.putExtra("position", position);
						i.putExtra("title",title);
						i.putExtra("id",mData.getGenInfoCatID());
						i.putExtra("cat_id", cat_id);
						startActivity(i);
					}
				}else if(mData.getCat_product_detail().equals("N"))
				{

					if(generalList.get(position).getNon_product_layout().equals("PDF")){
						Intent i = new Intent(GeneralList.this,SpecialActivity.class);
						i.putExtra("pdf",generalList.get(position).getPdffile());
						i.putExtra("title",title);
						startActivity(i);
					}else if(mData.getNon_product_layout().equals("Template")){
						if(mData.getGIheading().equals("RETAIL CLASSIFICATIONS")){
							Intent i = new Intent(getApplicationContext(),RetailInformation.class);
							i.putExtra("position", position);
							i.putExtra("title", title);
							i.putExtra("cat_id", cat_id);
							i.putExtra("id",mData.getGenInfoCatID());
							startActivity(i);
						}else{
							TemplateClass.tem_check=false;
							Intent i = new Intent(getApplicationContext(), GeneralInformation.class);
							i.putExtra("cat_id", cat_id);
							i.putExtra("title",title);
							i.putExtra("id",mData.getGenInfoCatID());
							i.putExtra("position", position);
							
							startActivity(i);
						}
					}
				}  
			}
		});
		
		expandableLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				String cat_id = getIntent().getExtras().getString("gencatID");
				mData.getGeneralID();
				// Resolves the clicked item the same way GeneralListExpandableAdapter.getChild
				// does: group position to group id, then that id's child list, then the child
				// index. The position extra sent below is therefore the index within that group,
				// and group_id is passed alongside it.
				mData = listDataChild.get(groupArrayList.get(groupPosition).getGroupId()).get(childPosition);
				
				
				// Same routing as the flat list, with group_id added to the RetailInformation and
				// GeneralInformation intents.
				if(mData.getCat_product_detail().equals("P")){
					if(mData.getGIheading().equals("RETAIL CLASSIFICATIONS")){
						Intent i = new Intent(getApplicationContext(),RetailInformation.class);
						i.putExtra("position", childPosition);
						i.putExtra("title", title);
						i.putExtra("cat_id", cat_id);
						i.putExtra("id",mData.getGenInfoCatID());
						i.putExtra("group_id",groupArrayList.get(groupPosition).getGroupId());
						startActivity(i);
					}else{
						TemplateClass.tem_check=false;
						Intent i = new Intent(getApplicationContext(), GeneralInformation.class);
						i.putExtra("position", childPosition);
						i.putExtra("cat_id", cat_id);
						i.putExtra("id",mData.getGenInfoCatID());
						i.putExtra("title",title);
					
						i.putExtra("group_id",groupArrayList.get(groupPosition).getGroupId());
						startActivity(i);
					}
				}else if(mData.getCat_product_detail().equals("N"))
				{

					if(mData.getNon_product_layout().equals("PDF")){
						Intent i = new Intent(GeneralList.this,SpecialActivity.class);
						i.putExtra("pdf",mData.getPdffile());
						i.putExtra("title",title);
						startActivity(i);
					}else if(mData.getNon_product_layout().equals("Template")){
						if(mData.getGIheading().equals("RETAIL CLASSIFICATIONS")){
							Intent i = new Intent(getApplicationContext(),RetailInformation.class);
							i.putExtra("cat_id", cat_id);
							i.putExtra("position", childPosition);
							i.putExtra("id",mData.getGenInfoCatID());
							i.putExtra("group_id",groupArrayList.get(groupPosition).getGroupId());
							i.putExtra("title", title);
							startActivity(i);
						}else{
							TemplateClass.tem_check=false;
							Intent i = new Intent(getApplicationContext(), GeneralInformation.class);
							i.putExtra("cat_id", cat_id);
							i.putExtra("position", childPosition);
							i.putExtra("id",mData.getGenInfoCatID());
							i.putExtra("group_id",groupArrayList.get(groupPosition).getGroupId());
							i.putExtra("title", title);
							startActivity(i);
						}
					}
				} 
				
				// Returning false reports the click as not consumed.
				return false;
			}
		});
	}
	// Small and normal screens are kept in portrait
	private void setScreenOrientation()
	{
		// screenLayout packs several bit fields; masking with SCREENLAYOUT_SIZE_MASK isolates the
		// size class. Large and xlarge screens fall through with no requested orientation.
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ); 
		}else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ); 
		}
	}
	
	/**
	 * With no connection it only shows a toast, leaving both lists without an adapter.
	 */
	private void callProducts(){
		if(Utility.checkIntenetConnection(this)){
			Utility.showMyProgress(this);
			// The HTTP post runs off the main thread; everything that touches views is posted back
			// through handler.
			new Thread(){
				@Override
				public void run() {
					try{
						Bundle mdata = getIntent().getExtras();
						String GenCat = mdata.getString("gencatID");
						// The cat_group_id extra is kept in groupId and sent as the grouping field
						// of the request.
						groupId = mdata.getString("cat_group_id");
						JSONObject jObject = new JSONObject();
						jObject.put("method", "general_information_desc");
						jObject.put("id",GenCat);
						jObject.put("grouping",groupId);
						
						Log.v(":Sending general information", jObject.toString());
						mResult = ProcessingHTTPPostServices.postHTPPRequest("http://api.example/app/service.php", jObject.toString());
						Log.v(":general information json response", mResult);
					}catch(Exception e){
						e. printStackTrace();
					}
					// Posted after the try block, so the progress dialog is dismissed and
					// parseJson runs even when building or sending the request threw.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Utility.dismissMyProgress();
							parseJson(mResult);
						}
					});
				}
			}.start();
		}else{
			Utility.showNoInternetToast(this);
		}

	}

	/**
	 * Runs in two passes over the msg array. The first collects distinct groups in first-seen
	 * order from entries whose cat_grouping is "Y", and builds GeneralData for the rest into
	 * generalList. The second, per group, scans every entry's group array and collects the entries
	 * that list that group id. Example: A (Y, groups g1, g2), B (N, no group array), C (Y, group
	 * g1) give groupArrayList [g1, g2], generalList [B], and listDataChild g1→[A, C], g2→[A].
	 */
	private void parseJson(String mJson){
		// Fresh collections on each call, so a second parse does not append to the first.
		generalList = new ArrayList<GeneralData>();
		groupArrayList = new ArrayList<GroupList>();
		listDataChild = new HashMap<String, List<GeneralData>>();
		try{
			JSONObject jObject = new JSONObject(mJson);
			JSONArray jArray = jObject.getJSONArray("msg");
			// Grouped entries only register their distinct groups; ungrouped ones go to the flat list
			for (int i=0; i<jArray.length(); i++) {
				mData = new GeneralData();
				JSONObject obj = jArray.getJSONObject(i);
				// Grouped entries add no GeneralData in this pass; the object made above is
				// dropped and they are built in the second pass instead.
				if(obj.getString("cat_grouping").equals("Y"))
				{
					JSONArray groupObj = obj.getJSONArray("group");
					for(int j=0;j<groupObj.length();j++){
						// Reset for each group object so the flag from the previous one cannot
						// suppress this one.
						check=false;
						JSONObject objGroup = groupObj.getJSONObject(j);

						// Both branches append the group when its id is not yet present; the else
						// covers the empty list, where the scan loop would not run. Finding a
						// duplicate is a linear scan, so this pass is quadratic in the number of
						// groups.
						if(groupArrayList.size()>0){
							for(int k=0;k<groupArrayList.size();k++){
								if(objGroup.getString("group_id").equals(groupArrayList.get(k).getGroupId())){
									check=true;
									break;
								}
							}
							if(!check){
								data = new GroupList();
								data.setGroupId(objGroup.getString("group_id"));
								data.setGroupName(objGroup.getString("group_name"));
								data.setGroup_image("http://api.example/app/images/"+objGroup.getString("group_image"));
								groupArrayList.add(data);
							}

						}else{
							data = new GroupList();
							data.setGroupId(objGroup.getString("group_id"));
							data.setGroupName(objGroup.getString("group_name"));
							data.setGroup_image("http://api.example/app/images/"+objGroup.getString("group_image"));
							groupArrayList.add(data);
						}

					}
				}else{
					// This getJSONArray sits outside the inner try, so an entry without an images
					// array throws to the outer catch and ends the whole parse before any adapter
					// is set.
					JSONArray arr = obj.getJSONArray("images");
					ArrayList<String> imageList = new ArrayList<String>();
					for (int imgIndex = 0; imgIndex < arr.length(); imgIndex++) {
						JSONObject objimg = arr.getJSONObject(imgIndex);
						// Each image name is appended to the image base path, as are the header
						// and sub-header image names below.
						imageList.add("http://api.example/app/images/"+objimg.getString("images"));
					}
					mData.setImagesList(imageList);
					// A missing key throws here and skips the setters after it, but the entry is
					// still added below with the fields set so far, so the order of these setters
					// decides which fields are filled.
					try{
						mData.setGeneralID(obj.getString("geninfo_id"));
						mData.setGenInfoCatID(obj.getString("id"));
						mData.setGIheader_img("http://api.example/app/images/"+obj.getString("header_image"));
						mData.setGIheading(obj.getString("heading")); 
						mData.setGIsubHeading(obj.getString("subheading")); 
						mData.setGIhamCode(obj.getString("ham_code"));
						mData.setGIsubHeaderImg("http://api.example/app/images/"+obj.getString("sub_header_images"));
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
						mData.setNon_product_layout(obj.getString("non_product_layout"));
						mData.setCat_product_detail(obj.getString("cat_product_detail"));
						mData.setPdffile(obj.getString("pdffile"));
						mData.setGroup_id(obj.getString("group_id"));
						mData.setCat_grouping(obj.getString("cat_grouping"));
						mData.setTag(obj.getString("tag"));
					}catch(Exception e){
						e. printStackTrace();
					}
					generalList.add(mData);
				}
			}

			// Any group found switches the screen to the expandable list; ungrouped entries in
			// generalList are then not shown.
			if(groupArrayList.size()>0){
				for(int i=0;i<groupArrayList.size();i++){
					groupDataArrayList = new ArrayList<GeneralData>();
					// Every group rescans the whole msg array, including ungrouped entries, so the
					// work grows with groups times entries.
					for (int j=0; j<jArray.length(); j++) {
						// A fresh object each time is needed because one entry may be added under
						// several groups; it is kept only on a match.
						mData = new GeneralData();
						JSONObject obj = jArray.getJSONObject(j);
						// an entry may sit in several groups, or in none
						JSONArray groupObj = obj.optJSONArray("group");
						for (int g = 0; groupObj != null && g < groupObj.length(); g++) {
						JSONObject objGroup = groupObj.getJSONObject(g);

							if(objGroup.getString("group_id").equals(groupArrayList.get(i).getGroupId())){
								JSONArray arr = obj.getJSONArray("images");
								ArrayList<String> imageList = new ArrayList<String>();
								for (int imgIndex = 0; imgIndex < arr.length(); imgIndex++) {
									JSONObject objimg = arr.getJSONObject(imgIndex);
									imageList.add("http://api.example/app/images/"+objimg.getString("images"));
								}
								mData.setImagesList(imageList);
								try{
									mData.setGeneralID(obj.getString("geninfo_id"));
									mData.setGenInfoCatID(obj.getString("id"));
									mData.setGIheader_img("http://api.example/app/images/"+obj.getString("header_image"));
									mData.setGIheading(obj.getString("heading")); 
									mData.setGIsubHeading(obj.getString("subheading")); 
									mData.setGIhamCode(obj.getString("ham_code"));
									mData.setGIsubHeaderImg("http://api.example/app/images/"+obj.getString("sub_header_images"));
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
									mData.setNon_product_layout(obj.getString("non_product_layout"));
									mData.setCat_product_detail(obj.getString("cat_product_detail"));
									mData.setPdffile(obj.getString("pdffile"));
									mData.setGroup_id(obj.getString("group_id"));
									mData.setCat_grouping(obj.getString("cat_grouping"));
									mData.setTag(obj.getString("tag"));
								}catch(Exception e){
									e. printStackTrace();
								}
								groupDataArrayList.add(mData);
								// Stops after the first match, so an entry that lists the same
								// group id twice appears once in that group.
								break;
								}
						}
					}
					// Every group gets a key, even with no matching entries, so lookups by group
					// id from the adapter and the child click handler find a list.
					listDataChild.put(groupArrayList.get(i).getGroupId(),groupDataArrayList);
				}
				expandableLV.setVisibility(View.VISIBLE);
				categoryLV.setVisibility(View.GONE);
				expandAdapter = new GeneralListExpandableAdapter(this, groupArrayList,listDataChild);
				expandableLV.setAdapter(expandAdapter);
			}else{
				expandableLV.setVisibility(View.GONE);
				categoryLV.setVisibility(View.VISIBLE);
				adapter = new GeneralListAdapter(this,generalList);
				categoryLV.setAdapter(adapter);
			}

		}catch(Exception e){
			e. printStackTrace();
		}

	}

	/**
	 * Back only finishes this screen. Home returns to LandingActivity, and FLAG_ACTIVITY_CLEAR_TOP
	 * removes the activities above it when it is already in the task.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.genbackBtn){
			finish();
		}else if(v.getId()==R.id.genhomeBtn){
			Intent i = new Intent(getApplicationContext(),LandingActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		

	}
}
