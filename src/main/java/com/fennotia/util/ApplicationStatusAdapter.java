/*
 * Shows a list of section names, each with a tick or cross icon. The constructor builds the status
 * list of 13 drawable IDs once, one per section in a fixed order, from the boolean flags as they
 * stand at that moment. getView pairs the name at a position with the icon at the same index. Rows
 * are inflated fresh on each call from the layout ID passed in, which must contain the valueTV,
 * emergencycallIV and simplerelativelayout views.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

public class ApplicationStatusAdapter extends BaseAdapter {

	int rescourceId;
	Activity activity;
	ArrayList<String> data_text;
	ArrayList<Integer> status;

	/**
	 * A true flag picks green_tick for its section and false picks red_cross. The flags are read
	 * only in the constructor, so changing one later does not change the icons.
	 */
	Boolean checkprofile=false;
	Boolean checkaddress=false;
	Boolean checkrelation=false;
	Boolean checkbank=false;
	Boolean checkLoanDetails=false;
	Boolean checkFinancial=false;
	Boolean checkExpenses=false;
	Boolean checkotherdetail=false;
	Boolean checkuserfield1=false;
	Boolean checkuserfield2=false;
	Boolean checkuserfield3=false;
	Boolean checkprofileinsurance=false;
	Boolean checkrelationinsurance=false;
	Boolean checkimage=false;

	public ApplicationStatusAdapter(Activity activity, ArrayList<String> text, int rescourceId)
	{
		this.data_text=text;
		this.activity=activity;
		this.rescourceId=rescourceId;

		status= new ArrayList<Integer>();

		// The order of these adds sets each index: 0 profile, 1 loan details, 2 address, 3
		// relation, 4 bank, 5 financial, 6 expenses, 7 other detail, 8 insurance, 9 to 11 user
		// fields 1 to 3, 12 image. data_text must list its names in the same order.
		if(checkprofile){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkLoanDetails){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkaddress){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkrelation){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkbank){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkFinancial){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkExpenses){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkotherdetail){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		// Index 8 is a tick when either the profile insurance flag or the relation insurance flag
		// is true.
		if(checkprofileinsurance||checkrelationinsurance){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkuserfield1){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkuserfield2){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkuserfield3){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
		if(checkimage){status.add(R.drawable.green_tick);}else{status.add(R.drawable.red_cross);}
	}

	@Override
	public int getCount() 
	{
		// The count follows data_text, but status has only 13 entries, so a position of 13 or more
		// throws in getView.
		return data_text.size();
	}

	@Override
	public String getItem(int position) 
	{
		return data_text.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "ViewHolder" }) @Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater=activity.getLayoutInflater();

		// convertView is ignored and a new row is inflated each time. Passing parent with
		// attachToRoot false gives the row the parent's layout params without adding it to the
		// parent.
		View row=inflater.inflate(rescourceId, parent,false);
		TextView textview=(TextView)row.findViewById(R.id.valueTV);
		ImageView imageView=(ImageView)row.findViewById(R.id.emergencycallIV);
		RelativeLayout relativeLayout=(RelativeLayout)row.findViewById(R.id.simplerelativelayout);

		textview.setTypeface(Typeface.SANS_SERIF);
		textview.setText(data_text.get(position));
		imageView.setImageResource(status.get(position));
		relativeLayout.setBackgroundResource(R.drawable.list01_selector);
		return row;
	}
}
