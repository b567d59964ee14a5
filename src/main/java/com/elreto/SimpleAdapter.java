/*
 * Backs a list of plain strings. For each row it inflates the given layout resource, writes the
 * string into its valueTV text view and chooses a background for its simplerelativelayout by where
 * the row sits. The layout passed in must contain both IDs, or findViewById returns null and
 * getView throws.
 */
package com.elreto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "ViewHolder" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SimpleAdapter extends BaseAdapter {
	ArrayList<String> data_text ;
	Activity activity;
	int rescourceId ;
	
	
	
	public SimpleAdapter(Activity activity,ArrayList<String> text,int rescourceId){
		this.data_text = text;
		this.activity = activity;
		this.rescourceId = rescourceId;
	}
	
	@Override
	public int getCount() {
		int count = 0;
		count = data_text.size();
		return count;
	}
	
	@Override
	public String getItem(int position) {
		return data_text.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Initialize the layout identifier parameters
		View row = null;
		TextView textview ;
		RelativeLayout relativeLayout;
		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call; convertView is not reused.
		row = inflater.inflate(rescourceId, parent, false);
		
		textview = (TextView) row.findViewById(R.id.valueTV);
		relativeLayout = (RelativeLayout) row.findViewById(R.id.simplerelativelayout);
		  
		textview.setTypeface(Typeface.SANS_SERIF);
		textview.setText(data_text.get(position));
		
		//Assign the Background Colour for Rows
		if(data_text.size()==1){
			relativeLayout.setBackgroundResource(R.drawable.simplelisttop);
		} else if (position == 0) {
			relativeLayout.setBackgroundResource(R.drawable.simplelist2);
		} else if (position == data_text.size() - 1
				&& position % 2 != 0) {
			relativeLayout.setBackgroundResource(R.drawable.simplelist3);
		} else if (position == data_text.size() - 1
				&& position % 2 == 0) {
			relativeLayout.setBackgroundResource(R.drawable.simplelist1);
		} else if (position % 2 == 0) {
			relativeLayout.setBackgroundResource(R.drawable.simplelistbetween1);
		} else {
			relativeLayout.setBackgroundResource(R.drawable.simplelistbetween2);
		}
	
		return  row;
	}

}
