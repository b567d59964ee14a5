/*
 * Supplies a list view with one row per entry in CPV_Common.tempcpvfileLists, showing the file
 * number, converted date, center id, center name and status. The row count and contents are read
 * from that static list at bind time, so it must hold its data first. getItem and getItemId return
 * fixed values and play no part in binding.
 */
package com.talmerio.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

public class CPV_FileList_Adapter extends BaseAdapter{

	private Activity activity;
	/**
	 * Reassigned on every getView, either from a new inflation or from the recycled view's tag.
	 */
	private ViewHolderItem viewHolder;
	
	public CPV_FileList_Adapter(Activity activity)
	{
	this.activity=activity;
	
	}
	@Override
	public int getCount() {

		return CPV_Common.tempcpvfileLists.size();
		
	}
	@Override
	public String getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHolderItem 
	{
		TextView filenoTV,filedateTV,centeridTV,centernameTV,statusTV;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View vi=convertView;
		// A null convertView means there is no row to reuse, so a new row is inflated and its text
		// views are cached in the tag. Reused rows skip the findViewById lookups.
		if(convertView==null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			vi = inflater.inflate(R.layout.cpv_file_desc_list_form, parent,false);
			 
			viewHolder=new ViewHolderItem();

			viewHolder.filenoTV				=(TextView)vi.findViewById(R.id.filenoTV);
			viewHolder.filedateTV			=(TextView)vi.findViewById(R.id.filedateTV);
			viewHolder.centeridTV			=(TextView)vi.findViewById(R.id.centeridTV);
			viewHolder.centernameTV			=(TextView)vi.findViewById(R.id.centernameTV);
			viewHolder.statusTV				=(TextView)vi.findViewById(R.id.statusTV);
			vi.setTag(viewHolder);
		}
		else
		{
			viewHolder=(ViewHolderItem) vi.getTag();
		}
		
		if(CPV_Common.tempcpvfileLists.size()>0)
		{
		for(int i=0;i<=CPV_Common.tempcpvfileLists.size();i++)
		{
			String Applicationfiledate="",converted_file_date="";
			
				
				Applicationfiledate=CPV_Common.tempcpvfileLists.get(position).getFileDate();
				// The stored date goes through Convert_DateFormat, so "2015-07-23T00:00:00" shows
				// as "23-07-2015". If the conversion throws, the date cell shows an empty string.
				try{ 
					converted_file_date=CPV_Common.Convert_DateFormat(Applicationfiledate);
				}catch(Exception e){
					
				}
				
			viewHolder.filenoTV.setText(CPV_Common.tempcpvfileLists.get(position).getFileNo());
			viewHolder.filedateTV.setText(converted_file_date);
			viewHolder.centeridTV.setText(CPV_Common.tempcpvfileLists.get(position).getCenterID());
			viewHolder.centernameTV.setText(CPV_Common.tempcpvfileLists.get(position).getCenterName());
			viewHolder.statusTV.setText(CPV_Common.tempcpvfileLists.get(position).getStatus());
			
			
		}
		}
		vi.setBackgroundResource(R.drawable.list01_selector);
		return vi;
	
		
	}
	
	
}
