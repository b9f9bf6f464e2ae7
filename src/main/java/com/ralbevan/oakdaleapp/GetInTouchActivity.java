/*
 * Shows a contact screen. The title comes from the intent, and the rows are filled from a
 * "contactus" request posted in the background. onPostExecute splits the returned "msg" array by
 * change_id into two groups of parallel lists: "1" goes to the plain lists and "4" to the "_1"
 * lists. Each group is shown in its own non-scrolling list view through its own adapter. mResult
 * carries the response from doInBackground to onPostExecute, and the adapters are attached only
 * after the lists are filled.
 */
package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetInTouchActivity extends Activity{
	TextView titleTv;
	Button getintouchBackBtn,getintouchHomeBtn;
	Activity ac;
	Handler handler = new Handler();
	/**
	 * Raw response text, written on the background thread and parsed on the UI thread.
	 */
	String mResult = "";
	/**
	 * Parallel lists for entries with change_id "1": index i in each list describes the same
	 * contact, so they must stay the same length.
	 */
	ArrayList<String> id_list = new ArrayList<String>();
	ArrayList<String> email_id_list = new ArrayList<String>();
	ArrayList<String> location_list = new ArrayList<String>();
	ArrayList<String> mobList = new ArrayList<String>();
	ArrayList<String> pList = new ArrayList<String>();
	ArrayList<String> imageList = new ArrayList<String>();
	ImageLoader mLoader;
	
	
	/**
	 * Parallel lists for entries with change_id "4", kept in step the same way and shown in
	 * listView3.
	 */
	ArrayList<String> id_list_1 = new ArrayList<String>();
	ArrayList<String> email_id_list_1 = new ArrayList<String>();
	ArrayList<String> location_list_1 = new ArrayList<String>();
	ArrayList<String> mobList_1 = new ArrayList<String>();
	ArrayList<String> pList_1 = new ArrayList<String>();
	ArrayList<String> imageList_1 = new ArrayList<String>();
	NonScrollListView listView2,listView3;
	
	
	private LayoutInflater inflater=null;
	Configuration config = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.getintouch);
		setScreenOrientation();
		ac = this;
		mLoader=new ImageLoader(ac);
		getintouchBackBtn = (Button)findViewById(R.id.getintouchbackBtn);
		getintouchHomeBtn = (Button)findViewById(R.id.getintouchhomeBtn);
		titleTv = (TextView)findViewById(R.id.getintouchcategory_heading);
		listView2 = (NonScrollListView)findViewById(R.id.listView2);
		listView3 = (NonScrollListView)findViewById(R.id.listView3);
		listView2.setScrollContainer(false);
		listView3.setScrollContainer(false);
		// Returning true for ACTION_MOVE consumes drags so this list never scrolls itself, while
		// taps and other events pass through.
		listView2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			    return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		listView3.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
			    return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		
		// Precondition: the starting intent must carry a "title" extra; getExtras() returns null
		// when there are no extras, which would throw here.
		String title = getIntent().getExtras().getString("title");
		titleTv.setText(title);
		
		getintouchBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getintouchHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home button opens the landing screen without finishing this one, so this
				// screen stays on the back stack.
				Intent i = new Intent(GetInTouchActivity.this,LandingActivity.class);
				startActivity(i);
			}
		});
		new AsyncTaskForGetInTuct().execute();
	}
	/**
	 * Locks normal and small screens to sensor portrait; larger size buckets keep the default
	 * orientation.
	 */
	private void setScreenOrientation() {
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) 
		    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
		   setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); 
	}
	class AsyncTaskForGetInTuct extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utility.showMyProgress(GetInTouchActivity.this);
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// Failures are swallowed and mResult stays "". Then new JSONObject("") in
			// onPostExecute throws, is logged, and both lists show zero rows.
			try
	        {
	            JSONObject jObject = new JSONObject();
	            jObject.put("method","contactus");
	            mResult = ProcessingHTTPPostServices.postHTPPRequest(ConstantData.BASE_URL,jObject.toString());
	            Log.i("getInTouch json", mResult);
	        }catch(Exception e)
	        {
	        }
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Utility.dismissMyProgress();
			try
            {
        
            	System.out.println("response    "+mResult);
                    // Expects an object whose "msg" array holds entries with change_id, id, email,
                    // location, mobile, p_name and image.
                    JSONArray jArray = new JSONObject(mResult).getJSONArray("msg");
                    for(int i=0; i< jArray.length();i++)
                    {    
                        JSONObject obj = jArray.getJSONObject(i);
    					// A bad entry is logged and the loop moves on to the next one.
    					try
    					{
    						// matches() tests the whole string, so only exactly "1" qualifies, not
    						// "10" or " 1". Entries with other change_id values are dropped.
    						if(obj.getString("change_id").matches("1")){
    							id_list.add(obj.getString("id"));
    							email_id_list.add(obj.getString("email"));
    							location_list.add(obj.getString("location"));
    							mobList.add(obj.getString("mobile"));
    							pList.add(obj.getString("p_name"));
    							// The stored value is a full URL: IMAGE_URL followed by the
    							// entry's image file name.
    							imageList.add(ConstantData.IMAGE_URL+ obj.getString("image"));
    						}else if(obj.getString("change_id").matches("4")){
    							id_list_1.add(obj.getString("id"));
    							email_id_list_1.add(obj.getString("email"));
    							location_list_1.add(obj.getString("location"));
    							mobList_1.add(obj.getString("mobile"));
    							pList_1.add(obj.getString("p_name"));
    							imageList_1.add(ConstantData.IMAGE_URL+obj.getString("image"));
    						}
    					}
    					catch(Exception e)
    					{
    					e.printStackTrace();
    					}
                    }	
            }
            catch(Exception e)
            {
                Log.e("error", e.toString());
            }
			System.out.println("imageList    "+imageList);
			// The adapters are attached even when parsing failed, so each list then shows whatever
			// rows were collected.
			listView2.setAdapter(new ImageAdapter(ac));
			listView3.setAdapter(new ImageAdapter1(ac));
		}
	}
	 /**
	  * Adapter for the change_id "1" group; rows are read straight from the parallel lists by
	  * position.
	  */
	 public class ImageAdapter extends BaseAdapter {
		  
		   public ImageAdapter(Context c) 
		    {
		    }

		    public int getCount() {
		         return pList.size();
		    }

		    public Object getItem(int position) {
		         return null;
		    }

		    public long getItemId(int position) {
		         return 0;
		    }

		    /**
		     * Inflates a new row on every call instead of reusing convertView. Only row 0 loads an
		     * image, and only if its URL contains ".png". Name, mobile and email fill three of the
		     * row's text views.
		     */
		    public View getView(int position, View convertView, ViewGroup parent) {
		         inflater=LayoutInflater.from(ac);
		         ViewHolder vh = new ViewHolder();
		        vh.postion = position;
		        vh.view = convertView;
		        convertView=inflater.inflate(R.layout.row_contact_us, null);
		        vh.heading=(TextView)convertView.findViewById(R.id.heading);
		        vh.mobile_text=(TextView)convertView.findViewById(R.id.mobile_text);
		        vh.mobile_value=(TextView)convertView.findViewById(R.id.mobile_value);
		        vh.place_order=(TextView)convertView.findViewById(R.id.place_order);
		        vh.place_order_value=(TextView)convertView.findViewById(R.id.place_order_value);
		        vh.image=(ImageView)convertView.findViewById(R.id.image);
		       
		        if(position==0){
			        if(imageList.get(position).contains(".png"))
			        	mLoader.DisplayImage(imageList.get(position), ac, vh.image);
		        }
		        vh.heading.setText(pList.get(position));
		        vh.mobile_text.setText(mobList.get(position));
		        vh.place_order_value.setText(email_id_list.get(position));
		        return convertView;
		    }
		    /**
		     * Built fresh per call and never attached to the row, so it only groups the view
		     * lookups inside getView.
		     */
		    class ViewHolder
		    {
		        TextView heading,mobile_text,mobile_value,place_order,place_order_value;
		        ImageView image;
		        View view;
		        int postion;
		    }
	 }
	 /**
	  * Same as ImageAdapter but reads the change_id "4" lists for listView3.
	  */
	 public class ImageAdapter1 extends BaseAdapter {
		  
		   public ImageAdapter1(Context c) 
		    {
		    }

		    public int getCount() {
		         return pList_1.size();
		    }

		    public Object getItem(int position) {
		         return null;
		    }

		    public long getItemId(int position) {
		         return 0;
		    }

		    /**
		     * Same row building as ImageAdapter.getView, indexing the "_1" lists; the image at
		     * position 0 again requires ".png" in its URL.
		     */
		    public View getView(int position, View convertView, ViewGroup parent) {
		         inflater=LayoutInflater.from(ac);
		         ViewHolder vh = new ViewHolder();
		        vh.postion = position;
		        vh.view = convertView;
		        convertView=inflater.inflate(R.layout.row_contact_us, null);
		        vh.heading=(TextView)convertView.findViewById(R.id.heading);
		        vh.mobile_text=(TextView)convertView.findViewById(R.id.mobile_text);
		        vh.mobile_value=(TextView)convertView.findViewById(R.id.mobile_value);
		        vh.place_order=(TextView)convertView.findViewById(R.id.place_order);
		        vh.place_order_value=(TextView)convertView.findViewById(R.id.place_order_value);
		        vh.image=(ImageView)convertView.findViewById(R.id.image);
		       
		        if(position==0){
		        if(imageList_1.get(position).contains(".png"))
		        	mLoader.DisplayImage(imageList_1.get(position), ac, vh.image);
		        }
		        vh.heading.setText(pList_1.get(position));
		        vh.mobile_text.setText(mobList_1.get(position));
		        vh.place_order_value.setText(email_id_list_1.get(position));
		        return convertView;
		    }
		    class ViewHolder
		    {
		        TextView heading,mobile_text,mobile_value,place_order,place_order_value;
		        ImageView image;
		        View view;
		        int postion;
		    }
	 }
}
