/*
 * Shows the landing screen: on each resume it fetches the main categories and the specials PDF
 * name from the same backend endpoint, fills a ListView with the categories, and opens a different
 * screen when a known category name is tapped. Category loading runs on a plain thread whose
 * result goes back through the shared Handler, so parsing and the adapter update happen on the UI
 * thread. Parsing then starts a task that fetches two body-text strings for the header TextViews.
 * The specials task and the category thread run at the same time. A small arrow image scrolls the
 * list and is shown again when the user starts dragging it.
 */
package com.ralbevan.oakdaleapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevan.oakdaleapp.generalinformation.GeneralCategory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Created during construction on the main thread, so it posts to the main looper; the worker
	 * in callMainCategory hands its UI work back through it.
	 */
	Handler handler = new Handler();
	/**
	 * Written by the worker thread and read by the posted Runnable; it keeps its previous value
	 * when the request throws.
	 */
	String mResult = "";
	Boolean check = false;
	ArrayList<MainCategoryData> mCategoryList;
	ImageView arrowimg;
	ListView categoryLV;
	String bodyText1, bodyText2;
	TextView landingTv1, landingTv2;
	String TextResult;

	/**
	 * Modal dialog with a single OK button whose listener is null, so tapping it just dismisses
	 * the dialog.
	 */
	void showPopup(Context ctx, String title, String body) {
		new AlertDialog.Builder(ctx)
				.setTitle(title)
				.setMessage(body)
				.setPositiveButton(android.R.string.ok, null)
				.setIcon(R.drawable.ic_alert).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landing_page);
		setScreenOrientation();
		
		landingTv1 = (TextView)findViewById(R.id.landingtextView);
		landingTv2 = (TextView)findViewById(R.id.landingtextView2);
		
		
		categoryLV = (ListView) findViewById(R.id.LANDING_listView);
		categoryLV.setOnScrollListener(this);
		categoryLV.setCacheColorHint(Color.TRANSPARENT);
		arrowimg = (ImageView) findViewById(R.id.arrowimges);
		arrowimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scrolls to the sixth row (index 5) and hides the arrow until
				// onScrollStateChanged shows it again on a touch scroll.
				categoryLV.smoothScrollToPosition(5);
				arrowimg.setVisibility(View.INVISIBLE);
			}
		});
		categoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				System.out.println("dana testing     "+mCategoryList.get(position).getName());
				
				// String.matches treats the label as a regular expression that must match the
				// whole name; these labels contain no regex metacharacters, so each acts as an
				// exact comparison. Names matching none of the four branches do nothing.
				if(mCategoryList.get(position).getName().matches("Ask the Butcher")){
					Intent i = new Intent(getApplicationContext(),GetInTouchActivity.class);
					i.putExtra("title",mCategoryList.get(position).getName());
					startActivity(i);
				}
				else if(mCategoryList.get(position).getName().matches("Product Range")){
					Intent i = new Intent(getApplicationContext(),ProductRangeActivity.class);
					i.putExtra("title",mCategoryList.get(position).getName());
					i.putExtra("productID",mCategoryList.get(position).getId());
					startActivity(i);
				}
				else if(mCategoryList.get(position).getName().matches("Specials")){
					Intent i = new Intent(getApplicationContext(),SpecialActivity.class);
					i.putExtra("title",mCategoryList.get(position).getName());
					// pdfFile is set by getPDFstatus; if that request has not finished or could
					// not be parsed, the extra is null.
					i.putExtra("pdf",pdfFile);
					startActivity(i);
				}else if(mCategoryList.get(position).getName().matches("Industry Knowledge")){
					Intent i = new Intent(getApplicationContext(),GeneralCategory.class);
					i.putExtra("title",mCategoryList.get(position).getName());
					i.putExtra("generalID",mCategoryList.get(position).getId());
					startActivity(i);
				}

			}
		});

	}

	@Override
	protected void onResume() {
		// Both loads restart on every resume, so coming back from a child screen refetches the
		// categories and the PDF name.
		new getPDFstatus().execute();
		callMainCategory();
		super.onResume();
	}

	private void callMainCategory() {
		// Without a connection only a toast is shown, and the list keeps whatever adapter it
		// already had.
		if (Utility.checkIntenetConnection(LandingActivity.this)) {
			Utility.showMyProgress(LandingActivity.this);
			new Thread() {
				public void run() {

			
					try {
						
						// Request body has the form
						// {"method":"maincategory","device":"Android","devicetoken":...}.
						JSONObject jObject = new JSONObject();
						jObject.put("method", "maincategory");
						jObject.put("device", "Android");
						jObject.put("devicetoken", ConstantData.DEVICE_TOKEN);
						Log.v("json put", jObject.toString());
						mResult = ProcessingHTTPPostServices
								.postHTPPRequest("http://backend.example/api/service.php",
										jObject.toString());
						Log.v("landing json", mResult);
					} catch (Exception e) {
					}

					// Posted after both the success and the exception path, so the progress dialog
					// is dismissed either way; parseJson then receives whatever mResult holds.
					handler.post(new Runnable() {

						@Override
						public void run() {
							Utility.dismissMyProgress();
							arrowimg.setVisibility(View.VISIBLE);
							parseJson(mResult);
						}
					});

				};
			}.start();
		} else {
			Utility.showNoInternetToast(LandingActivity.this);
		}
	}

	private void setScreenOrientation() {
		// Masks out the screen-size bits: normal and small screens are locked to portrait.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// larger screens keep the default orientation
		}

	}
/**
 * Written by getPDFstatus on its background thread; pdfFile is read later by the Specials click.
 */
String result,pdfFile,status;

/**
 * Both the request and the parsing run in doInBackground because parsing only assigns fields;
 * onPostExecute adds nothing beyond the superclass.
 */
class getPDFstatus extends AsyncTask<Void, Void, Void>
{
	@Override
	protected Void doInBackground(Void... params) {
		JSONObject jObject= new JSONObject();
			try {
				jObject.put("method","specials");
				Log.w("","Sending json"+jObject.toString());
				
				result = ProcessingHTTPPostServices.postHTPPRequest("http://backend.example/api/service.php",jObject.toString());
				parsePDFJson(result);
				Log.w("", " json"+result.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	/**
	 * Reads only the first element of the msg array, for example
	 * {"msg":[{"name":...,"status":...}]}. An empty array or a missing name leaves both fields
	 * unchanged, because the exception is swallowed.
	 */
	private void parsePDFJson(String mJson) {
		
		try {
			JSONObject obj =new JSONObject(mJson);
			JSONArray jArray = obj.getJSONArray("msg");
			obj = jArray.getJSONObject(0);
				pdfFile = obj.getString("name");
				status = obj.getString("status");
		} catch (Exception e) {
		}
	

	}
}

	/**
	 * Runs on the UI thread through the handler. A fresh list is built on each call, so the
	 * adapter set here replaces the previous one.
	 */
	private void parseJson(String mJson) {
		mCategoryList = new ArrayList<MainCategoryData>();
		try {
			JSONObject obj =new JSONObject(mJson);
			JSONArray jArray = obj.getJSONArray("msg");

			for (int i = 0; i < jArray.length(); i++) {
				MainCategoryData mData = new MainCategoryData();
				 obj = jArray.getJSONObject(i);
				// A missing key stops filling this entry, but the entry is still added with its
				// later fields unset. For example, if the description is absent, id is set while
				// image, name and status are not.
				try {
					mData.setId(obj.getString("id"));
					mData.setDiscription(obj.getString("discription"));
					// The server sends only a file name; the image base path is prefixed here.
					mData.setImage("http://backend.example/api/images/"+obj.getString("image"));
					mData.setName(obj.getString("name"));
					mData.setStatus(obj.getString("status"));
				} catch (Exception e) {
				}
				mCategoryList.add(mData);
			}
			categoryLV.setAdapter(new MyAdapter(this, mCategoryList));
			// Body text is requested only after the categories parse. If the response has no msg
			// array, neither the adapter nor the body text is set.
			new getBodyText().execute();
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns a two-slot array: slot 0 holds "true" on success or the exception text, and slot 1
	 * holds the body with a newline after each line. GET parameters are URL-encoded as UTF-8 and
	 * appended after '?'. Any other method string sends nothing and returns both slots null.
	 */
	public String[] makeHttpRequest(String url, String method,
			List<? extends NameValuePair> s) {
		String[] result = new String[2];
		InputStream is = null;
		try {
			// http post
			if ("POST".equals(method)) {
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);

				httpPost.setEntity(new UrlEncodedFormEntity(s));
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				result[0] = "true";
			} else if ("GET".equals(method)) {
				Toast.makeText(getApplicationContext(),
						"inside the get method :", Toast.LENGTH_SHORT).show();
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String paramString = URLEncodedUtils.format(s, "utf-8");
				url += "?" + paramString;

				HttpGet getRequest = new HttpGet(url);
				HttpResponse response = httpClient.execute(getRequest);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
				result[0] = "true";
			}
		} catch (UnsupportedEncodingException exc) {
			result[0] = exc.toString();
		} catch (ClientProtocolException exc) {
			result[0] = exc.toString();
		} catch (IOException exc) {
			result[0] = exc.toString();
		}

		if (result[0] == "true") {
			// convert response to string
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();

				result[1] = sb.toString();
			} catch (Exception ex) {
				result[0] = ex.toString();
			}

		}
		return result;
	}

	/**
	 * getItem and getItemId return fixed values; the click listener reads mCategoryList by
	 * position instead.
	 */
	private class MyAdapter extends BaseAdapter {
		ArrayList<MainCategoryData> list;
		LayoutInflater inflater;
		Context context;
		ImageLoader mLoader;

		public MyAdapter(Context ctx, ArrayList<MainCategoryData> list) {

			this.context = ctx;
			this.list = list;
			inflater = (LayoutInflater) ctx
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// A new loader is created each time parseJson builds an adapter.
			mLoader = new ImageLoader(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int pos, View v, ViewGroup arg2) {
			if (v == null) {
				// Recycled rows are reused as they are; the title, subtitle, tag and image below
				// are reset for every position.
				v = inflater.inflate(R.layout.landinglistview, null);
			}
			TextView landinglistviewimageviewtitle = (TextView) v
					.findViewById(R.id.landinglistviewimageviewtitle);
			TextView landinglistviewsubtitle = (TextView) v
					.findViewById(R.id.landinglistviewsubtitle);
			ImageView landinglistviewimageview = (ImageView) v
					.findViewById(R.id.landinglistviewimageview);
			landinglistviewimageviewtitle.setText(list.get(pos).getName());
			landinglistviewsubtitle.setText(list.get(pos).getDiscription());
			landinglistviewimageview.setTag(list.get(pos).getImage());
			mLoader.DisplayImage(list.get(pos).getImage(),
					(Activity) context, landinglistviewimageview);
			return v;
		}
	}

	
	/**
	 * Fetches the header strings in the background and applies them on the UI thread in
	 * onPostExecute.
	 */
	class getBodyText extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			JSONObject jObject= new JSONObject();
				try {
					jObject.put("method","bodytext");
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
			
			TextResult = ProcessingHTTPPostServices.postHTPPRequest("http://backend.example/api/service.php",jObject.toString());
			
			Log.v("TAGGGGGGGGGGGGGGGGGGG", TextResult);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			try {
				JSONObject mainObject = new JSONObject(TextResult);
				JSONArray jArray = mainObject.getJSONArray("msg");
				
					// Each element overwrites both TextViews, so when there are several elements
					// the last one's message and message1 stay on screen.
					for(int i=0;i<jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						bodyText1=obj.getString("message");
						bodyText2=obj.getString("message1");
						
						landingTv1.setText(bodyText1);
						landingTv2.setText(bodyText2);
						Log.v("obj get", bodyText1+bodyText2);
					}	
					
			} catch (Exception e) {
					e.printStackTrace();
				}
				
				super.onPostExecute(result);
		}
}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger drag brings the arrow back; flings and the idle state leave it as it is.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
			arrowimg.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
