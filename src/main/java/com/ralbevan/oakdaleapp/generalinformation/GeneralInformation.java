/*
 * Shows one item of a category's general information (headings, description, tips, weight-band
 * figures, a header image and a strip of gallery images) and lets the user step between the
 * category's items. onCreate binds the views, then fills itemList either by parsing JSON passed in
 * the intent or by posting a request on a worker thread whose reply is parsed back on the main
 * thread through handler. parseJson picks the starting item_postion from the "id" extra, and
 * setdata renders the item at that index. The arrow buttons and checkTagItem move item_postion and
 * call setdata again. On LARGE and XLARGE screens a beef, lamb or veal cut diagram highlights the
 * cuts in an item's tag list, and tapping a cut jumps to an item tagged with it.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.LandingActivity;
import com.ralbevan.oakdaleapp.ProcessingHTTPPostServices;
import com.ralbevan.oakdaleapp.R;
import com.ralbevan.oakdaleapp.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and home buttons and for every cut button on the tablet
 * diagrams, so onClick tells them apart by view id.
 */
public class GeneralInformation extends Activity implements View.OnClickListener{

	Button GenCatBck,GenCatHom;
	ImageView headerimg,subheaderimg;
	TextView heading,subheading,desc,hamcode,gentips,headerdetl,cuts,carcas,carcas160,carcas180,carcas220,carcas260,hamcodeStatic;
	ImageButton headerimgbck,headerimgNxt,imagesBck,imagesNxt;
	/**
	 * Fetches and shows every remote image on this screen: the header, the sub-header and each
	 * gallery thumbnail.
	 */
	ImageLoader mLoader;
	GeneralData data;
	/**
	 * Index into itemList of the item on screen. It starts at 0 and is set by parseJson, the
	 * header arrows and checkTagItem, and setdata reads it.
	 */
	int item_postion;
	/**
	 * These diagram views and the cut buttons below are looked up only in setdataForTab, so they
	 * stay null on NORMAL screens; setdata touches them only in its LARGE/XLARGE branches.
	 */
	RelativeLayout vealRelative,lambRelative,beefReative;
	Button veal101,veal102,veal103,veal104,veal105,veal106,veal107,veal108,veal109;
	Button lamb201,lamb202,lamb203,lamb204,lamb205,lamb206,lamb207,lamb208,lamb209,lamb210,lamb211;
	Button beef301,beef302,beef303,beef304,beef305,beef306,beef307,beef308,beef309,beef310,beef311,
				  beef312,beef313,beef314,beef315,beef316,beef317,beef318,beef319,beef320,beef321;
	/**
	 * SCREEN_SIZE is compared against "NORMAL", "LARGE" and "XLARGE". tag and header hold the
	 * trimmed tag list and heading of the item last rendered by setdata.
	 */
	String SCREEN_SIZE,tag,header;
	/**
	 * Null until parseJson runs. Each parse replaces it with a new list in the order of the
	 * reply's "msg" array.
	 */
	List<GeneralData>itemList;
    HorizontalScrollView horzon;
	LinearLayout linerlayImages;
	RelativeLayout rellayout;
	/**
	 * Category id of the item to open first, matched in parseJson against each item's "id" field.
	 */
	String select_itemId;
	/**
	 * Cut codes split from the current item's tag. It is only filled on large screens for "P"
	 * items that have a tag.
	 */
	List<String>listTag;
	GroupList groupdata;
	TextView titletv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalinformation);
		titletv=(TextView)findViewById(R.id.generalInformationHeading);
		// Reads the extras without a null check, so the starting intent must carry extras; the
		// same holds for "id", "json" and "cat_id" below.
		String title=getIntent().getExtras().getString("title");
		titletv.setText(title);
		mLoader=new ImageLoader(GeneralInformation.this);
		// The returned size class decides below whether the tablet cut diagrams are bound, and
		// later which layout branch setdata takes.
		SCREEN_SIZE=Utility.setScreenOrientation(GeneralInformation.this, this);
        Log.v("SCREEN_SIZE",""+SCREEN_SIZE);

		horzon=(HorizontalScrollView)findViewById(R.id.horizontalScroll);
		horzon.setHorizontalScrollBarEnabled(false);

		linerlayImages=(LinearLayout)findViewById(R.id.LinearLaytImages);

		GenCatBck = (Button) findViewById(R.id.GenCatBackBtn);
		GenCatHom = (Button) findViewById(R.id.GenCatHomeBtn);

    	headerimg=(ImageView)findViewById(R.id.GenCatHeaderimage);
    	subheaderimg=(ImageView)findViewById(R.id.GenCatSubHedrImg);

    	headerimgbck=(ImageButton)findViewById(R.id.GenCatHeaderback);
    	headerimgNxt=(ImageButton)findViewById(R.id.GenCatHeaderNext);
    	imagesBck=(ImageButton)findViewById(R.id.GenCatImagesBack);
    	imagesNxt=(ImageButton)findViewById(R.id.GenCatImagesNext);

		heading=(TextView)findViewById(R.id.GenCatHeading);
		subheading=(TextView)findViewById(R.id.GenCatSubHedng);

		hamcode=(TextView)findViewById(R.id.GenCatHam_code);
		desc=(TextView)findViewById(R.id.GenCatdesc);
		gentips=(TextView)findViewById(R.id.GenCatSpcifctnTips);
		headerdetl=(TextView)findViewById(R.id.GenCatHamdetl);
		carcas=(TextView)findViewById(R.id.GenCatCarcase);
		carcas160=(TextView)findViewById(R.id.GentCat160);
		carcas180=(TextView)findViewById(R.id.GentCat180);
		carcas220=(TextView)findViewById(R.id.GentCat220);
		carcas260=(TextView)findViewById(R.id.GentCat260);

		rellayout=(RelativeLayout)findViewById(R.id.RelativeLayoutGeneral);
		cuts=(TextView)findViewById(R.id.GenCatcuts);
		hamcodeStatic=(TextView)findViewById(R.id.GeneralHam_code);

		// Binding the tablet views here comes before any data load, because setdata reaches them
		// as soon as the first item is rendered on a large screen.
		if (SCREEN_SIZE.equals("XLARGE")||SCREEN_SIZE.equals("LARGE")) {
			setdataForTab();
		}
		ClickListeners();
		// When the flag is set, the item JSON comes in the "json" extra and is parsed at once,
		// with no network request. Otherwise the list is fetched. Either way the "id" extra picks
		// which item opens first.
		if (TemplateClass.tem_check) {
			select_itemId= getIntent().getExtras().getString("id");
			System.out.println("tester result"+select_itemId);
			// In this branch parsing runs synchronously on the main thread, so the first item is
			// on screen before onCreate returns.
			parseJson(getIntent().getExtras().getString("json"));
		}
		else{
			System.out.println("ghgfghfgh      ");
			select_itemId=getIntent().getExtras().getString("id");
			// In this branch the screen stays empty until the worker thread's reply is parsed.
			callProducts();
		}
	}
	/**
	 * Loads the category's items from the service without blocking the main thread. The reply is
	 * parsed only after the progress indicator is dismissed on the main thread.
	 */
	private void callProducts() {
		// With no connection only a toast is shown, itemList stays null and nothing is rendered.
		if (Utility.checkIntenetConnection(this)==true) {
			Utility.showMyProgress(this);
			new Thread() {
				public void run() {
					try {
						// For a cat_id of "7" the posted body is
						// {"method":"general_information_desc","id":"7","grouping":""}.
						String cat_id=getIntent().getExtras().getString("cat_id");
						Log.v("cat_id",""+cat_id);
						JSONObject object = new JSONObject();
						object.put("method", "general_information_desc");
						object.put("id",cat_id);
						object.put("grouping", "");

						System.out.println("array       "+object.toString());
						// mResult is written on this worker thread and read only in the runnable
						// posted below, after the request has returned.
						mResult = ProcessingHTTPPostServices
								.postHTPPRequest(
										"http://api.example/service/endpoint.php",
										object.toString());

						System.out.println("general information json response     "+mResult);
						Log.v(":general information json response",mResult );
					} catch (Exception e) {e.printStackTrace();}
		    		// handler was created with the activity on the main thread, so the runnable
		    		// runs there; views may only be touched from that thread.
		    		handler.post(new Runnable() {
						public void run() {
							Utility.dismissMyProgress();
							// If the reply could not be parsed, parseJson ends with an empty list
							// and nothing is rendered, but the progress indicator is still
							// dismissed.
							parseJson(mResult);
						}
					});
				}
			}.start();
		} else {
			Utility.showNoInternetToast(this);
		}

	}
	/**
	 * Shared between the worker thread in callProducts and the runnable it posts. The empty string
	 * makes parseJson fail cleanly when no reply arrives.
	 */
	String mResult = "";
	Handler handler = new Handler();
	/**
	 * Turns the service reply into itemList, chooses which item opens first and renders it. Any
	 * parse failure is caught, so the method never throws to its caller.
	 */
	private void parseJson(String mJson) {
    	// Replaces any earlier list, so items from a previous parse are dropped.
    	itemList =new ArrayList<GeneralData>();
		JSONObject jObject;
		try {
			jObject = new JSONObject(mJson);
			// A reply without a "msg" array throws here, leaving itemList empty.
			JSONArray jArray = jObject.getJSONArray("msg");

			for (int i = 0; i < jArray.length(); i++) {
				data=new GeneralData();
				JSONObject obj = jArray.getJSONObject(i);

				// The image list is read outside the inner try. An item without "images" therefore
				// ends the whole loop, though items parsed before it stay in the list.
				JSONArray arr = obj.getJSONArray("images");
				 ArrayList<String> imageList = new ArrayList<String>();
				for(int k=0;k<arr.length();k++)
				{
					JSONObject objimg = arr.getJSONObject(k);
					 // Each entry holds only a file name, which is joined to the service's image
					 // base address to form a full URL.
					 imageList.add("http://api.example/service/images/"+objimg.getString("images"));
				}
				data.setImagesList(imageList);
				
				// A missing key stops the remaining setters for this item only; the item is still
				// added with the fields set so far.
				try {
					data.setGeneralID(obj.getString("geninfo_id"));
					data.setGenInfoCatID(obj.getString("id"));
					data.setGIheader_img("http://api.example/service/images/"+obj.getString("header_image"));
					data.setGIheading(obj.getString("heading"));
					data.setGIsubHeading(obj.getString("subheading"));
					data.setGIhamCode(obj.getString("ham_code"));
					data.setGIsubHeaderImg("http://api.example/service/images/"+obj.getString("sub_header_images"));
					data.setGIdesc(obj.getString("description"));
					data.setGIspecificTips(obj.getString("specification_tips"));
					data.setGIhamdetail(obj.getString("hamdetail"));
					data.setGIcutHeading(obj.getString("cuts_heading"));
					data.setGIstatus(obj.getString("status"));
					// These keys are literal field labels in the reply, including the percent sign
					// and the weight-range text.
					data.setGIcarcase(obj.getString("Carcase%"));
					data.setGI160(obj.getString("160-180kg"));
					data.setGI180(obj.getString("180-220kg"));
					data.setGI220(obj.getString("220-260kg"));
					data.setGI260(obj.getString("260-300kg"));
					data.setNon_product_layout(obj.getString("non_product_layout"));
					data.setCat_product_detail(obj.getString("cat_product_detail"));
					data.setPdffile(obj.getString("pdffile"));
					data.setGroup_id(obj.getString("group_id"));
					data.setCat_grouping(obj.getString("cat_grouping"));
					data.setTag(obj.getString("tag"));
				} catch (Exception e) {e.printStackTrace();}

				itemList.add(data);

			}
		} catch (Exception e) {e.printStackTrace();}
		
		// Finds the position of the item whose "id" equals select_itemId. If none matches,
		// item_postion keeps its earlier value, which is 0 on the first load.
		for (int i = 0; i < itemList.size(); i++) {
			data=itemList.get(i);
			if (data.getGenInfoCatID().equals(select_itemId)) {
				item_postion=i;
				break;
			}
		}
		// nothing to show when the request failed or returned no items
		if (!itemList.isEmpty()) {
			setdata();
		}
	}

	/**
	 * Binds the diagram containers and all 41 cut buttons, and registers this activity as their
	 * click listener. onCreate calls it only for LARGE and XLARGE screens.
	 */
	public void setdataForTab() {

		vealRelative=(RelativeLayout)findViewById(R.id.veal_Realatively);
		lambRelative=(RelativeLayout)findViewById(R.id.lamb_Realatively);
		beefReative=(RelativeLayout)findViewById(R.id.beef_Realatively);

		veal101=(Button) findViewById(R.id.veal_101);
		veal102=(Button) findViewById(R.id.veal_102);
		veal103=(Button) findViewById(R.id.veal_103);
		veal104=(Button) findViewById(R.id.veal_104);
		veal105=(Button) findViewById(R.id.veal_105);
		veal106=(Button) findViewById(R.id.veal_106);
		veal107=(Button) findViewById(R.id.veal_107);
		veal108=(Button) findViewById(R.id.veal_108);
		veal109=(Button) findViewById(R.id.veal_109);

		lamb201=(Button) findViewById(R.id.lamb_201);
		lamb202=(Button) findViewById(R.id.lamb_202);
		lamb203=(Button) findViewById(R.id.lamb_203);
		lamb204=(Button) findViewById(R.id.lamb_204);
		lamb205=(Button) findViewById(R.id.lamb_205);
		lamb206=(Button) findViewById(R.id.lamb_206);
		lamb207=(Button) findViewById(R.id.lamb_207);
		lamb208=(Button) findViewById(R.id.lamb_208);
		lamb209=(Button) findViewById(R.id.lamb_209);
		lamb210=(Button) findViewById(R.id.lamb_210);
		lamb211=(Button) findViewById(R.id.lamb_211);

		beef301=(Button) findViewById(R.id.beef_301);
		beef302=(Button) findViewById(R.id.beef_302);
		beef303=(Button) findViewById(R.id.beef_303);
		beef304=(Button) findViewById(R.id.beef_304);
		beef305=(Button) findViewById(R.id.beef_305);
		beef306=(Button) findViewById(R.id.beef_306);
		beef307=(Button) findViewById(R.id.beef_307);
		beef308=(Button) findViewById(R.id.beef_308);
		beef309=(Button) findViewById(R.id.beef_309);
		beef310=(Button) findViewById(R.id.beef_310);
		beef311=(Button) findViewById(R.id.beef_311);
		beef312=(Button) findViewById(R.id.beef_312);
		beef313=(Button) findViewById(R.id.beef_313);
		beef314=(Button) findViewById(R.id.beef_314);
		beef315=(Button) findViewById(R.id.beef_315);
		beef316=(Button) findViewById(R.id.beef_316);
		beef317=(Button) findViewById(R.id.beef_317);
		beef318=(Button) findViewById(R.id.beef_318);
		beef319=(Button) findViewById(R.id.beef_319);	
		beef320=(Button) findViewById(R.id.beef_320);
		beef321=(Button) findViewById(R.id.beef_321);

		beef301.setOnClickListener(this);
		beef302.setOnClickListener(this);
		beef303.setOnClickListener(this);
		beef304.setOnClickListener(this);
		beef305.setOnClickListener(this);
		beef306.setOnClickListener(this);
		beef307.setOnClickListener(this);
		beef308.setOnClickListener(this);
		beef309.setOnClickListener(this);
		beef310.setOnClickListener(this);
		beef311.setOnClickListener(this);
		beef312.setOnClickListener(this);
		beef313.setOnClickListener(this);
		beef314.setOnClickListener(this);
		beef315.setOnClickListener(this);
		beef316.setOnClickListener(this);
		beef317.setOnClickListener(this);
		beef318.setOnClickListener(this);
		beef319.setOnClickListener(this);
		beef320.setOnClickListener(this);
		beef321.setOnClickListener(this);

		// A click on the lamb or veal container reaches onClick's default case and changes
		// nothing.
		lambRelative.setOnClickListener(this);
		lamb201.setOnClickListener(this);
		lamb202.setOnClickListener(this);
		lamb203.setOnClickListener(this);
		lamb204.setOnClickListener(this);
		lamb205.setOnClickListener(this);
		lamb206.setOnClickListener(this);
		lamb207.setOnClickListener(this);
		lamb208.setOnClickListener(this);
		lamb209.setOnClickListener(this);
		lamb210.setOnClickListener(this);
		lamb211.setOnClickListener(this);

		vealRelative.setOnClickListener(this);
		veal101.setOnClickListener(this);
		veal102.setOnClickListener(this);
		veal103.setOnClickListener(this);
		veal104.setOnClickListener(this);
		veal105.setOnClickListener(this);
		veal106.setOnClickListener(this);
		veal107.setOnClickListener(this);
		veal108.setOnClickListener(this);
		veal109.setOnClickListener(this);

	}
    /**
     * Renders itemList.get(item_postion) into every view. The layout depends on the item's
     * cat_product_detail code ("P" or "N") and on SCREEN_SIZE.
     */
    private void setdata() {
    	data=itemList.get(item_postion);
    	// start from the screen as it opens: no earlier images, nothing an "N" item hid
    	linerlayImages.removeAllViews();
    	// These two views may have been hidden by an earlier "N" item, so they are shown again
    	// before the code is checked.
    	hamcodeStatic.setVisibility(View.VISIBLE);
    	rellayout.setVisibility(View.VISIBLE);
    	subheaderimg();
    	heading.setText(data.getGIheading());
    	subheading.setText(data.getGIsubHeading());
    	headerdetl.setText(data.getGIhamdetail());
    	desc.setText(data.getGIdesc());
    	carcas.setText(data.getGIcarcase());
    	carcas160.setText(data.getGI160());
    	carcas180.setText(data.getGI180());
    	carcas220.setText(data.getGI220());
    	carcas260.setText(data.getGI260());
    	cuts.setText(data.getGIcutHeading());
    	gentips.setText(data.getGIspecificTips());
    	hamcode.setText(data.getGIhamCode());
    	header=data.getGIheading();
    	tag=data.getTag();
		// Trimming here lets a tag made only of spaces count as empty in the check below.
		tag=tag.trim();

		// For "P" items the gallery is filled, then the header image or a cut diagram is chosen.
		// Any other code besides "P" and "N" gets only the text fields.
		if (data.getCat_product_detail().equals("P")) {
			Images();
			// Phones never show a cut diagram, only the header image.
			if (SCREEN_SIZE.equals("NORMAL")) {
				loadImage();
				headerimg.setVisibility(View.VISIBLE);
			}
			if (SCREEN_SIZE.equals("XLARGE")||SCREEN_SIZE.equals("LARGE")) {
				header = header.trim();
				Log.v("log", "/"+tag);
				tag=tag.trim();
				// A tag of "301,305" becomes ["301","305"]. Entries are compared exactly later, so
				// a space after a comma would stop that cut from matching.
				if (tag.length() > 0) {
					String lines[] = tag.split(",");
                    listTag =  Arrays.asList(lines);
					Log.v("listTag",listTag+" "+listTag.size());
						// The heading must be exactly "BEEF", "LAMB" or "VEAL" after trimming,
						// with the same case. Any other heading leaves the diagrams' visibility as
						// it was.
						if (header.equals("BEEF")) {
							headerimg.setVisibility(View.INVISIBLE);
							vealRelative.setVisibility(View.INVISIBLE);
							lambRelative.setVisibility(View.INVISIBLE);
							beefReative.setVisibility(View.VISIBLE);
							setBeefTagImage(listTag);
						} else if (header.equals("LAMB")) {
							headerimg.setVisibility(View.INVISIBLE);
							vealRelative.setVisibility(View.INVISIBLE);
							lambRelative.setVisibility(View.VISIBLE);
							beefReative.setVisibility(View.INVISIBLE);
							setLambTagImage(listTag);
						} else if (header.equals("VEAL")) {
							headerimg.setVisibility(View.INVISIBLE);
								vealRelative.setVisibility(View.VISIBLE);
								lambRelative.setVisibility(View.INVISIBLE);
								beefReative.setVisibility(View.INVISIBLE);
								setVealTagImage(listTag);
							}
								
				} else {
					// Without a tag no cut can be highlighted, so the header image replaces all
					// three diagrams.
					loadImage();
					headerimg.setVisibility(View.VISIBLE);
					vealRelative.setVisibility(View.INVISIBLE);
					lambRelative.setVisibility(View.INVISIBLE);
					beefReative.setVisibility(View.INVISIBLE);
				}
			}
			
		} else if (data.getCat_product_detail().equals("N")) {
			if (SCREEN_SIZE.equals("NORMAL")) {
				loadImage();
				headerimg.setVisibility(View.VISIBLE);
			}
			if (SCREEN_SIZE.equals("XLARGE")||SCREEN_SIZE.equals("LARGE")) {
				loadImage();
				headerimg.setVisibility(View.VISIBLE);
				vealRelative.setVisibility(View.INVISIBLE);
				lambRelative.setVisibility(View.INVISIBLE);
				beefReative.setVisibility(View.INVISIBLE);
			}
			// Renders the description as HTML, replacing the plain text set earlier for these
			// items.
			desc.setText(Html.fromHtml(data.getGIdesc()));
			// Hides the static code label and the RelativeLayoutGeneral container for "N" items;
			// setdata shows them again for the next item.
			hamcodeStatic.setVisibility(View.GONE);
	    	rellayout.setVisibility(View.GONE);
		}
		
    }
	/**
	 * Marks which beef cuts the current item covers. All buttons are first reset to their grey
	 * ("g") drawables, so highlights from a previously shown item do not linger. Each listed code
	 * then switches its button to the plain drawable.
	 */
	public void setBeefTagImage(List<String> listTag) {
		beef301.setBackgroundResource(R.drawable.beefg301);
		beef302.setBackgroundResource(R.drawable.beefg302);
		beef303.setBackgroundResource(R.drawable.beefg303);
		beef304.setBackgroundResource(R.drawable.beefg304);
		beef305.setBackgroundResource(R.drawable.beefg305);
		beef306.setBackgroundResource(R.drawable.beefg306);
		beef307.setBackgroundResource(R.drawable.beefg307);
		beef308.setBackgroundResource(R.drawable.beefg308);
		beef309.setBackgroundResource(R.drawable.beefg309);
		beef310.setBackgroundResource(R.drawable.beefg310);
		beef311.setBackgroundResource(R.drawable.beefg311);
		beef312.setBackgroundResource(R.drawable.beefg312);
		beef313.setBackgroundResource(R.drawable.beefg313);
		beef314.setBackgroundResource(R.drawable.beefg314);
		beef315.setBackgroundResource(R.drawable.beefg315);
		beef316.setBackgroundResource(R.drawable.beefg316);
		beef317.setBackgroundResource(R.drawable.beefg317);
		beef318.setBackgroundResource(R.drawable.beefg318);
		beef319.setBackgroundResource(R.drawable.beefg319);
		beef320.setBackgroundResource(R.drawable.beefg320);
		beef321.setBackgroundResource(R.drawable.beefg321);

		// Codes outside 301–321 match no branch and are ignored. A repeated code just sets the
		// same drawable twice.
		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).equals("301")) {
			
				beef301.setBackgroundResource(R.drawable.beef301);	
			} else if (listTag.get(i).equals("302")) {
				
				beef302.setBackgroundResource(R.drawable.beef302);
			
			} else if (listTag.get(i).equals("303")) {
				
				beef303.setBackgroundResource(R.drawable.beef303);
			 
			} else if (listTag.get(i).equals("304")) {
				
				beef304.setBackgroundResource(R.drawable.beef304);
			  
			} else if (listTag.get(i).equals("305")) {
				
				beef305.setBackgroundResource(R.drawable.beef305);
			 
			} else if (listTag.get(i).equals("306")) {
				
				beef306.setBackgroundResource(R.drawable.beef306);
			 
			} else if (listTag.get(i).equals("307")) {
			
				beef307.setBackgroundResource(R.drawable.beef307);
			
			} else if (listTag.get(i).equals("308")) {
			
				beef308.setBackgroundResource(R.drawable.beef308);
			
			} else if (listTag.get(i).equals("309")) {
		
				beef309.setBackgroundResource(R.drawable.beef309);
			
			} else if (listTag.get(i).equals("310")) {
			
				beef310.setBackgroundResource(R.drawable.beef310);
			
			} else if (listTag.get(i).equals("311")) {
			
				beef311.setBackgroundResource(R.drawable.beef311);
			
			} else if (listTag.get(i).equals("312")) {
			
				beef312.setBackgroundResource(R.drawable.beef312);
			
			} else if (listTag.get(i).equals("313")) {
			
				beef313.setBackgroundResource(R.drawable.beef313);
			
			} else if (listTag.get(i).equals("313")) {
			
				beef313.setBackgroundResource(R.drawable.beef313);
			
			} else if (listTag.get(i).equals("313")) {
			
				beef313.setBackgroundResource(R.drawable.beef313);
			
			} else if (listTag.get(i).equals("314")) {
			
				beef314.setBackgroundResource(R.drawable.beef314);
			
			} else if (listTag.get(i).equals("315")) {
		
				beef315.setBackgroundResource(R.drawable.beef315);
			
			} else if (listTag.get(i).equals("316")) {
			
				beef316.setBackgroundResource(R.drawable.beef316);
			
			} else if (listTag.get(i).equals("317")) {
			
				beef317.setBackgroundResource(R.drawable.beef317);
			
			} else if (listTag.get(i).equals("318")) {
			
				beef318.setBackgroundResource(R.drawable.beef318);
			
			} else if (listTag.get(i).equals("319")) {
				
				beef319.setBackgroundResource(R.drawable.beef319);
			
			} else if (listTag.get(i).equals("320")) {
			
				beef320.setBackgroundResource(R.drawable.beef320);
			
			} else if (listTag.get(i).equals("321")) {
			
				beef321.setBackgroundResource(R.drawable.beef321);
			}

		}
	}

	/**
	 * Same reset-then-highlight scheme as the beef diagram, for veal codes 101–109.
	 */
	public void setVealTagImage(List<String> listTag) {
		veal101.setBackgroundResource(R.drawable.vealg101);
		veal102.setBackgroundResource(R.drawable.vealg102);
		veal103.setBackgroundResource(R.drawable.vealg103);
		veal104.setBackgroundResource(R.drawable.vealg104);
		veal105.setBackgroundResource(R.drawable.vealg105);
		veal106.setBackgroundResource(R.drawable.vealg106);
		veal107.setBackgroundResource(R.drawable.vealg107);
		veal108.setBackgroundResource(R.drawable.vealg108);
		veal109.setBackgroundResource(R.drawable.vealg109);

		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).equals("101")) {
				veal101.setBackgroundResource(R.drawable.veal101);
				
			} else if (listTag.get(i).equals("102")) {
				veal102.setBackgroundResource(R.drawable.veal102);
			
			} else if (listTag.get(i).equals("103")) {
				veal103.setBackgroundResource(R.drawable.veal103);
			
			} else if (listTag.get(i).equals("104")) {
				veal104.setBackgroundResource(R.drawable.veal104);
				
			} else if (listTag.get(i).equals("105")) {
				veal105.setBackgroundResource(R.drawable.veal105);
				
			} else if (listTag.get(i).equals("106")) {
				veal106.setBackgroundResource(R.drawable.veal106);
			
			} else if (listTag.get(i).equals("107")) {
				veal107.setBackgroundResource(R.drawable.veal107);
			
			} 
			else if (listTag.get(i).equals("108")) {
				veal108.setBackgroundResource(R.drawable.veal108);
			
			} else if (listTag.get(i).equals("109")) {
				veal109.setBackgroundResource(R.drawable.veal109);
				
			} 
		}
	}

	/**
	 * Same reset-then-highlight scheme as the beef diagram, for lamb codes 201–211.
	 */
	public void setLambTagImage(List<String> listTag) {
		lamb201.setBackgroundResource(R.drawable.lambg201);
		lamb202.setBackgroundResource(R.drawable.lambg202);
		lamb203.setBackgroundResource(R.drawable.lambg203);
		lamb204.setBackgroundResource(R.drawable.lambg204);
		lamb205.setBackgroundResource(R.drawable.lambg205);
		lamb206.setBackgroundResource(R.drawable.lambg206);
		lamb207.setBackgroundResource(R.drawable.lambg207);
		lamb208.setBackgroundResource(R.drawable.lambg208);
		lamb209.setBackgroundResource(R.drawable.lambg209);
		lamb210.setBackgroundResource(R.drawable.lambg210);
		lamb211.setBackgroundResource(R.drawable.lambg211);

		for (int i = 0; i < listTag.size(); i++) {
			if (listTag.get(i).equals("201")) {
				lamb201.setBackgroundResource(R.drawable.lamb201);
				
			} else if (listTag.get(i).equals("202")) {
				lamb202.setBackgroundResource(R.drawable.lamb202);
				
			} else if (listTag.get(i).equals("203")) {
				lamb203.setBackgroundResource(R.drawable.lamb203);
				
			} else if (listTag.get(i).equals("204")) {
				lamb204.setBackgroundResource(R.drawable.lamb204);
				
			} else if (listTag.get(i).equals("205")) {
				lamb205.setBackgroundResource(R.drawable.lamb205);
				
			} else if (listTag.get(i).equals("206")) {
				lamb206.setBackgroundResource(R.drawable.lamb206);
			} else if (listTag.get(i).equals("207")) {
				lamb207.setBackgroundResource(R.drawable.lamb207);
				
			}
			else if (listTag.get(i).equals("208")) {
				lamb208.setBackgroundResource(R.drawable.lamb208);
				
			} else if (listTag.get(i).equals("209")) {
				lamb209.setBackgroundResource(R.drawable.lamb209);
				
			} else if (listTag.get(i).equals("210")) {
				lamb210.setBackgroundResource(R.drawable.lamb210);
				
			}else if (listTag.get(i).equals("211")) {
				lamb211.setBackgroundResource(R.drawable.lamb211);
				
			}
		}
	}

	/**
	 * Jumps from the current item to another one tagged with the tapped cut code. An item whose
	 * tag is only that code wins over one that lists it among others. When nothing else matches,
	 * the screen is left unchanged.
	 */
	public void checkTagItem(String tag) {
		boolean check = false;
		// An empty list means nothing has loaded, so a tap does nothing.
		if (itemList.size() > 0) {

			// The current item is identified by its category id, so another entry with the same id
			// is also skipped.
			String itemID = itemList.get(item_postion).getGenInfoCatID();

			List<String> tagArray;

			// First look for another item tagged with this cut only
			for (int i = 0; i < itemList.size(); i++) {

				GeneralData gData = itemList.get(i);

				tagArray = new ArrayList<String>();

				String[] items = gData.getTag().split(",");

				tagArray = Arrays.asList(items);

				// Splitting "302" gives one entry and "302,305" gives two, so this pass accepts
				// only items dedicated to the single cut.
				if (tagArray.size() == 1) {

					if (tagArray.get(0).equals(tag)) {

						// Skipping the current item makes a tap on a cut the item already covers
						// move to a different item, if one exists.
						if (!itemID.equals(itemList.get(i).getGenInfoCatID())) {

							check = true;
							item_postion = i;
							break;

						}

					}

				}

			}

			// Example: with current A "301,302", B "302" and C "302,305", tapping 302 picks B
			// here, and tapping 305 falls through and picks C.
			if (check) {

				setdata();

				return;

			} else {

				// Otherwise take any other item whose tags include this cut
				for (int i = 0; i < itemList.size(); i++) {

					GeneralData gData = itemList.get(i);

					tagArray = new ArrayList<String>();

					String[] items = gData.getTag().split(",");

					tagArray = Arrays.asList(items);

					for (int j = 0; j < tagArray.size(); j++) {
						if (tagArray.get(j).equals(tag)) {
							if (!itemID.equals(itemList.get(i)
									.getGenInfoCatID())) {
								check = true;
								item_postion = i;
								break;
							}
						}
					}

					if (check) {
						break;
					}

				}

			}
			// If A is the only item listing the tapped code, check stays false and the current
			// item remains on screen.
			if (check) {
				setdata();
			}
		}
	}

    /**
     * Spaces in the file name are encoded as %20 before loading. The view's tag holds the same
     * encoded URL.
     */
    private void subheaderimg() {
    	try {
    		String img=data.getGIsubHeaderImg().replace(" ", "%20");
    		subheaderimg.setTag(img);
    		mLoader.DisplayImage(img, GeneralInformation.this, subheaderimg);
  	 	} catch (Exception e) {e.printStackTrace();}

		}
	/**
	 * Loads the header image the same way as the sub-header. setdata calls it only when the header
	 * image is shown instead of a diagram.
	 */
	private void loadImage() {
		 try {
			String img=data.getGIheader_img().replace(" ", "%20");
			headerimg.setTag(img);
			mLoader.DisplayImage(img, GeneralInformation.this, headerimg);
		} catch (Exception e) {e.printStackTrace();}
	}
	
	 /**
	  * Appends one 400 by 300 pixel thumbnail per gallery URL of the current item to the
	  * horizontal strip. setdata clears the strip first, so thumbnails do not pile up across
	  * items.
	  */
	 private void Images() {
	    	try {
	    		for (int i=0; i<data.imagesList.size(); i++) {
	    			   
		    		final ImageView img = new ImageView(this);
		    		// The tag keeps the unencoded URL, which the click handler passes on to the
		    		// full-size viewer.
		    		img.setTag(data.getImagesList().get(i));
		    		String imgg= data.getImagesList().get(i).replace(" ", "%20");
		    		mLoader.DisplayImage(imgg, this, img);

		    	                // These are fixed pixel sizes, so a thumbnail's on-screen size
		    	                // varies with screen density.
		    	                int wid = 400;
				    	        int ht =300;
				    	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wid,ht);
				    	        img.setLayoutParams(lp);
				    	 
				    	        linerlayImages.addView(img);
		    	              img.setOnClickListener(new View.OnClickListener() 
		    	                {
		    	            	@Override
		    	            	public void onClick(View v) 
		    	            	{
		    	                	// Opens the full-size viewer with the thumbnail's URL in the
		    	                	// "image" extra.
		    	                	Intent showimage=new Intent(GeneralInformation.this,PhotoShower.class);
		    	                	showimage.putExtra("image", img.getTag().toString());
		    	                	startActivity(showimage);
		    	                }});
	    			}
		    		
		    	} catch (Exception e) {e.printStackTrace();}
		    	
		    	}
	
    /**
     * Wires the fixed navigation controls. Back and home go to onClick, while the arrows are
     * handled inline.
     */
    public void ClickListeners() {
    		GenCatBck.setOnClickListener(this);
    		GenCatHom.setOnClickListener(this);
	    	headerimgbck.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// Stops at the first item, so repeated taps cannot make item_postion negative.
	    			if (item_postion>0) {
	    				item_postion--;
	    				setdata();
	    			}
	    			
	    		}
	    	});
	    	headerimgNxt.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// Stops at the last item. With an empty list, size() - 1 is -1, so no move
	    			// happens.
	    			if (item_postion<(itemList.size()-1)) {
	    				item_postion++;
	    				setdata();
	    			}
	    			
	    		}
	    	});
	    	imagesNxt.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// Scrolls the gallery strip toward its end. HorizontalScrollView clamps the
	    			// target to its scrollable range.
	    			horzon.scrollTo(horzon.getRight(), 1);
	    		}
	    	});
	    	imagesBck.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// Scrolls the gallery strip back toward its start, with the target clamped the
	    			// same way.
	    			horzon.scrollTo(horzon.getLeft(),2);
	    		}
	    	});
		}
	/**
	 * Back closes this screen and home returns to the landing screen. Every tablet cut button is
	 * turned into its numeric code and passed to checkTagItem.
	 */
	@Override
	public void onClick(View v) {
		
		
		if (v.getId() == R.id.GenCatBackBtn) {
			finish();
		} else if (v.getId() == R.id.GenCatHomeBtn) {
			Intent intent = new Intent(getApplicationContext(),
					LandingActivity.class);
			// With CLEAR_TOP, an existing landing activity in the task is brought forward and the
			// activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// The back and home ids also reach this switch but fall to the default case.
		// String.valueOf(201) yields "201", matching the tag entries parsed from the reply.
		switch (v.getId()) {

		case R.id.lamb_201:

			checkTagItem(String.valueOf(201));
			break;

		case R.id.lamb_202:

			checkTagItem(String.valueOf(202));
			break;

		case R.id.lamb_203:

			checkTagItem(String.valueOf(203));
			break;

		case R.id.lamb_209:

			checkTagItem(String.valueOf(209));
			break;

		case R.id.lamb_206:

			checkTagItem(String.valueOf(206));
			break;

		case R.id.lamb_210:

			checkTagItem(String.valueOf(210));
			break;

		case R.id.lamb_211:
			checkTagItem(String.valueOf(211));
			break;

		case R.id.lamb_207:

			checkTagItem(String.valueOf(207));
			break;

		case R.id.lamb_208:

			checkTagItem(String.valueOf(208));
			break;

		case R.id.lamb_204:

			checkTagItem(String.valueOf(204));
			break;

		case R.id.lamb_205:
			checkTagItem(String.valueOf(205));
			break;
		case R.id.veal_101:
			checkTagItem(String.valueOf(101));
			break;

		case R.id.veal_102:
			checkTagItem(String.valueOf(102));
			break;

		case R.id.veal_103:

			checkTagItem(String.valueOf(103));
			break;

		case R.id.veal_104:
			checkTagItem(String.valueOf(104));
			break;

		case R.id.veal_105:
			checkTagItem(String.valueOf(105));
			break;

		case R.id.veal_108:
			checkTagItem(String.valueOf(108));
			break;

		case R.id.veal_109:
			checkTagItem(String.valueOf(109));
			break;

		case R.id.veal_107:
			checkTagItem(String.valueOf(107));
			break;

		case R.id.veal_106:
			checkTagItem(String.valueOf(106));
			break;

		case R.id.beef_301:
			checkTagItem(String.valueOf(301));
			break;

		case R.id.beef_302:
			checkTagItem(String.valueOf(302));
			break;

		case R.id.beef_303:
			checkTagItem(String.valueOf(303));
			break;

		case R.id.beef_304:
			checkTagItem(String.valueOf(304));
			break;

		case R.id.beef_305:
			checkTagItem(String.valueOf(305));
			break;

		case R.id.beef_306:
			checkTagItem(String.valueOf(306));
			break;

		case R.id.beef_307:

			checkTagItem(String.valueOf(307));
			break;

		case R.id.beef_308:
			checkTagItem(String.valueOf(308));
			break;

		case R.id.beef_309:
			checkTagItem(String.valueOf(309));
			break;

		case R.id.beef_310:
			checkTagItem(String.valueOf(310));
			break;

		case R.id.beef_311:
			checkTagItem(String.valueOf(311));
			break;

		case R.id.beef_312:
			checkTagItem(String.valueOf(312));
			break;

		case R.id.beef_313:
			checkTagItem(String.valueOf(313));
			break;

		case R.id.beef_314:
			checkTagItem(String.valueOf(314));
			break;

		case R.id.beef_315:
			checkTagItem(String.valueOf(315));
			break;

		case R.id.beef_316:
			checkTagItem(String.valueOf(316));
			break;

		case R.id.beef_317:
			checkTagItem(String.valueOf(317));
			break;

		case R.id.beef_318:
			checkTagItem(String.valueOf(318));
			break;

		case R.id.beef_319:
			checkTagItem(String.valueOf(319));
			break;

		case R.id.beef_320:
			checkTagItem(String.valueOf(320));
			break;

		case R.id.beef_321:
			checkTagItem(String.valueOf(321));
			break;
		default:
			break;
		}
	
	}

}
