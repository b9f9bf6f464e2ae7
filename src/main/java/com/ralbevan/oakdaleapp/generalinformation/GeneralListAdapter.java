/*
 * Feeds the flat list in GeneralList: one row per GeneralData showing its sub-heading and header
 * image, in the order of the given list, which is why GeneralList can index generalList by row
 * position.
 */
package com.ralbevan.oakdaleapp.generalinformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevan.oakdaleapp.ImageLoader;
import com.ralbevan.oakdaleapp.R;
import com.squareup.picasso.Picasso;

import java.util.List;

class GeneralListAdapter extends BaseAdapter{

	List<GeneralData> list;
	Context context;
	LayoutInflater inflater;
    ImageLoader mLoader;
	public GeneralListAdapter(Context context,List<GeneralData> categoryList){
		
		this.context = context;
		this.list = categoryList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLoader = new ImageLoader(context);
				
	}
	
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item's cat_name string, not the GeneralData; GeneralList's click handler
		// reads generalList directly instead.
		return list.get(position).getCat_name();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// Rows are recycled: a view is inflated only when none is offered for reuse, and every
		// shown field is overwritten below.
		if(convertView == null){
			v = inflater.inflate(R.layout.productcategorylistview, null);
		}else{
			v = convertView;
		}
		TextView productcategorylisttextview = (TextView)v.findViewById(R.id.productcategorylisttextview);
		ImageView productcategoryimageView = (ImageView)v.findViewById(R.id.productcategoryimageView);
		productcategorylisttextview.setText(list.get(position).getGIsubHeading());
		 productcategoryimageView.setTag(list.get(position).getGIheader_img());
		 // Spaces in image names are encoded for the URL, e.g. "pork loin.png" becomes
		 // "pork%20loin.png"; the tag above keeps the unencoded form.
		 String img =  list.get(position).getGIheader_img().replace(" ", "%20");
		 System.out.println("eti aya re " + img);
		 // Picasso scales the image to 50 by 50 and shows loadingsmall while loading and on error.
		 Picasso.with(context)
         .load(img)
         .placeholder(R.drawable.loadingsmall)
         .error(R.drawable.loadingsmall)
         .resize(50, 50)
         .into(productcategoryimageView);
		return v;
	}

}
