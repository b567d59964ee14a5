package com.talmerio.util;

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

/**
 * Shows one row per caption in data_text, each with an icon chosen from
 * CPV_Common.tempcpvImageList: a green tick when the entry reports that its image exists, a red
 * cross otherwise. The icons are computed once in the constructor and matched to captions by
 * position. The captions and image entries must therefore be in the same order, and status must
 * have at least as many entries as data_text.
 */
public class CPV_Imagelist_Status_Adapter extends BaseAdapter{



	String latitude_str="0.0",longitude_str="0.0";
	double latitude=0.0,longitude=0.0;
	Boolean attendancemarking=false;
	Boolean geolocation=false;
	Boolean Images=false;
	ArrayList<String> data_text;
		Activity activity;
	ArrayList<Integer> status;
	int rescourceId;
	public CPV_Imagelist_Status_Adapter(Activity activity,ArrayList<String> text,int id) {
			this.data_text=text;
		this.activity=activity;
		this.rescourceId=id;		
		
		status = new ArrayList<Integer>();
		int present_mem = 0;
		if(present_mem>0)
		{
			attendancemarking=true;
		}
		
		if(CPV_Common.tempcpvImageList.size()>0)
		{
			for(int i=0;i<CPV_Common.tempcpvImageList.size();i++)
			{
				try {
					// parseBoolean returns true only for "true" in any letter case, so "yes", "1"
					// and null all pick the red cross. An entry that throws adds no icon, which
					// shifts every later icon up by one position.
					if (Boolean.parseBoolean(CPV_Common.tempcpvImageList.get(i).getIsImageExists()))
						status.add(R.drawable.green_tick);
					else
						status.add(R.drawable.red_cross);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		

	
		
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

	@SuppressLint({ "ResourceAsColor", "ViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row from rescourceId instead of reusing convertView.
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(rescourceId, parent,false);
	
		TextView tv=(TextView)view.findViewById(R.id.cpv_image_row_valueTV);
		ImageView iv=(ImageView)view.findViewById(R.id.cpv_image_row_IV);
		RelativeLayout rl=(RelativeLayout)view.findViewById(R.id.simplerelativelayout);
		tv.setTypeface(Typeface.SANS_SERIF);
		tv.setText(data_text.get(position));
		iv.setImageResource(status.get(position));
		rl.setBackgroundResource(R.drawable.list01_selector);
		
		return view;
	}





	
}
