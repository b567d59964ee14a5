/*
 * Lists audit activities from SMFAuditActivity_Table rows, showing each name with a tick or a
 * cross. Row views are found once per inflated row and kept in a ViewHolder tag, so recycled rows
 * skip the lookup.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;
import com.raldedex.database.SMFAuditActivity_Table;

import java.util.ArrayList;

public class AuditActivityAdapter extends BaseAdapter 
{
	private Activity activity;
	private ArrayList<SMFAuditActivity_Table> smfActivitylist;
	public AuditActivityAdapter(Activity activity, ArrayList<SMFAuditActivity_Table> smfActivity) 
	{
		this.activity=activity;
		this.smfActivitylist=smfActivity;
	}

	@Override
	public int getCount() 
	{
		return smfActivitylist.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position, not the table row.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null)
		{
			vi = mInflater.inflate(R.layout.auditactivityitem, null);
			holder = new ViewHolder();
			holder.ActivityName = (TextView) vi.findViewById(R.id.auditvalueTV);
			holder.ActivityStatus  = (TextView) vi.findViewById(R.id.auditactivitystatusTV1);
			vi.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) vi.getTag();
		}
		holder.ActivityName.setText(smfActivitylist.get(position).getAuditActivityName());
		// Only the text "true", in any case, gives green_tick, and any other value gives
		// red_cross. A null status throws. Both branches set the background, so a recycled row
		// never keeps its old icon.
		if(smfActivitylist.get(position).getAuditActivityStatus().equalsIgnoreCase("true"))
		{
			holder.ActivityStatus.setBackgroundResource(R.drawable.green_tick);
		}
		else
		{
			holder.ActivityStatus.setBackgroundResource(R.drawable.red_cross);
		}
		return vi;
	}
	private class ViewHolder
	{
		TextView ActivityName,ActivityStatus;
	}
}
