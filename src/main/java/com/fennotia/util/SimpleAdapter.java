/*
 * Feeds a list of strings to an Android list view, one row per item, showing the text in valueTV
 * and giving each row a background chosen by its place in the list. The adapter keeps the caller's
 * list object, so getCount and getView read its current contents.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "ViewHolder" })
@TargetApi(16)
public class SimpleAdapter extends BaseAdapter {

	private ArrayList<String> data_text;
	private Activity activity;
	private int rescourceId;

	
	public SimpleAdapter(Activity activity ,ArrayList<String> text,int rescourceId) {

		data_text=text;
		this.activity = activity;
		this.rescourceId=rescourceId;
	}

	@Override
	public int getCount() {
		return data_text.size();
	}

	@Override
	public String getItem(int position) {
		return data_text.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@SuppressLint({ "ResourceAsColor" })
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();
		// A new row is inflated on every call and convertView is not reused. The layout passed as
		// rescourceId must contain valueTV and simplerelativelayout, or the lookups below return
		// null.
		convertView = inflater.inflate(rescourceId, parent,false);


		TextView textview = (TextView) convertView.findViewById(R.id.valueTV);

		RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.simplerelativelayout);

		textview.setTypeface(Typeface.SANS_SERIF);

		textview.setText(data_text.get(position));

		// Pick the row background from its position in the list
		if(data_text.size()==1)
   		{
			// Only a one-item list reaches this branch, because it is tested before position 0, so
			// a lone row gets simplelisttop.
			relativeLayout.setBackgroundResource(R.drawable.simplelisttop);
   		}
		
		else if(position==0)
		{
			relativeLayout.setBackgroundResource(R.drawable.simplelist2);
		} 
		else if(position==(data_text.size()-1)&& position%2!=0) 
		{
			// With four items, positions 0 to 3 get simplelist2, simplelistbetween2,
			// simplelistbetween1 and simplelist3; with three items, the last row sits at even
			// position 2 and gets simplelist1.
			relativeLayout.setBackgroundResource(R.drawable.simplelist3);
		} 
		else if(position==(data_text.size()-1)&& position%2==0)
		{
			relativeLayout.setBackgroundResource(R.drawable.simplelist1);
		}
		else
		{
			if(position%2==0) {relativeLayout.setBackgroundResource(R.drawable.simplelistbetween1);}
			else {relativeLayout.setBackgroundResource(R.drawable.simplelistbetween2);}
		}
			
	  				
		return convertView;
	}
}
