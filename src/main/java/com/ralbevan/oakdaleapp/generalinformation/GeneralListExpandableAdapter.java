/*
 * Feeds the expandable list in GeneralList from the group list and the group-id-to-entries map
 * that parseJson builds. Each child lookup turns a group position into its group id and reads that
 * id's list, so every header needs a map entry. Group rows reuse the flat list's row layout and
 * show the group name and image. Child rows show the entry's sub-heading and sub-header image.
 * Images go through ImageLoader, which receives the context cast to Activity, so the adapter must
 * be created with an Activity.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.R;

import java.util.HashMap;
import java.util.List;

public class GeneralListExpandableAdapter extends BaseExpandableListAdapter{

	private List<GroupList> _listDataHeader;
	private HashMap<String, List<GeneralData>> _listDataChild;
	Context context;
	ImageLoader mLoader;
	LayoutInflater inflater;
	public GeneralListExpandableAdapter(Context context,List<GroupList> listDataHeader,
			HashMap<String, List<GeneralData>> listChildData) {
		this.context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		mLoader = new ImageLoader(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public GroupList getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public GeneralData getChild(int groupPosition, int childPosititon) {
		// Requires a map entry for the group's id, which parseJson provides by putting a list for
		// every group it registers.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getGroupId())
				.get(childPosititon);
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Same lookup as getChild; the count is the size of that group's list.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition).getGroupId())
				.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) 
	{
		View v;
		if(convertView == null){
			v = inflater.inflate(R.layout.productcategorylistview, null);
		}else{
			v = convertView;
		}
		
		TextView productcategorylisttextview = (TextView)v.findViewById(R.id.productcategorylisttextview);
		ImageView groupImg = (ImageView)v.findViewById(R.id.productcategoryimageView);
		productcategorylisttextview.setText(getGroup(groupPosition).getGroupName());
		groupImg.setTag(getGroup(groupPosition).getGroup_image());
		// Spaces become %20 before loading, as in GeneralListAdapter.
		String img = getGroup(groupPosition).getGroup_image().replace(" ", "%20");
		System.out.println("eti aya re2 ");
		
		mLoader.DisplayImage(img, (Activity) context, groupImg);
		return v;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) 
	{
		// Recycled child views are reused, and every shown field is reset below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.general_child_data, null);
        }
		TextView yourSelection = (TextView) convertView.findViewById(R.id.generalChildlisttextview);
		ImageView productcategoryimgView = (ImageView) convertView.findViewById(R.id.generalChildimageView);
		
		yourSelection.setText(getChild(groupPosition, childPosition).getGIsubHeading());
		productcategoryimgView.setTag(getChild(groupPosition, childPosition).getGIsubHeaderImg());
		System.out.println("eti aya re1 ");
		String img = getChild(groupPosition, childPosition).getGIsubHeaderImg().replace(" ", "%20");
		mLoader.DisplayImage(img, (Activity) context, productcategoryimgView);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Must be true for the child click listener in GeneralList to receive clicks.
		return true;
	}

	
}
