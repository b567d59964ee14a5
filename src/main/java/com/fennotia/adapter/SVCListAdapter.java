/*
 * Binds a list of SCV_D_scvTracker records to list-view rows, one row per record in list order.
 * getView inflates the scvlistitem layout only when no recycled row is offered. It caches that
 * row's four TextViews in a ViewHolder stored as the row's tag, then fills them from the record at
 * the given position. The backing list is held by reference, so getCount reports its size at the
 * moment it is called.
 */
package com.fennotia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;
import com.fennotia.database.SCV_D_scvTracker;

import java.util.ArrayList;

public class SVCListAdapter extends BaseAdapter {

	Activity auditList;
	ArrayList<SCV_D_scvTracker> scvList;

	public SVCListAdapter(Activity auditList,
			ArrayList<SCV_D_scvTracker> scvList) {
		this.auditList = auditList;
		this.scvList = scvList;
	}

	@Override
	public int getCount() {
		return scvList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) auditList
				.getSystemService(auditList.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.scvlistitem, null);
			holder = new ViewHolder();
			holder.centerName = (TextView) convertView.findViewById(R.id.scvlistitem_tv_centername);
			holder.MeetingTime = (TextView) convertView.findViewById(R.id.scvlistitem_tv_meetingtime);
			holder.tagging = (TextView) convertView
					.findViewById(R.id.scvlistitem_tv_tagging);
			holder.status = (TextView) convertView
					.findViewById(R.id.scvlistitem_tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row text joins fields: center ID 12 and name Main give "12 - Main". The status line
		// joins the suggested flag and the visit status with a comma.
		holder.centerName.setText(scvList.get(position).getCenterID() + " - " +
				scvList.get(position).getCenterName());
		holder.MeetingTime.setText(scvList.get(position).getMeetingTime());
		holder.status.setText(scvList.get(position).getIsSuggested() + ", " + scvList.get(position).getVisitStatus());
		
		// The tag match ignores case, so "yellow" selects the goldyellow resource. Any other value
		// falls to transparent, which also clears a colour left on a recycled row.
		if(scvList.get(position).getTagging().equalsIgnoreCase("Red")){
			holder.tagging.setBackgroundColor(Color.RED);
		}else if(scvList.get(position).getTagging().equalsIgnoreCase("Yellow")){
			holder.tagging.setBackgroundColor(auditList.getResources().getColor(R.color.goldyellow));
		}else if(scvList.get(position).getTagging().equalsIgnoreCase("Green")){
			holder.tagging.setBackgroundColor(Color.GREEN);
		}else{
			holder.tagging.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView centerName;
		TextView MeetingTime;
		TextView tagging;
		TextView status;
	}
}
