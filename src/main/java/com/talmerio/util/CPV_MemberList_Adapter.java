/*
 * Feeds an Android list with one row per entry of the shared static list
 * CPV_Common.tempcpvmemberList. The list is read at call time, not copied, so the row count and
 * content follow whatever it holds when the list view asks. getView inflates the
 * cpv_memberlist_desc layout for new rows and caches its six text views in a holder stored as the
 * view's tag. On reuse it takes the holder back from the tag, then fills the fields from the
 * member at the given position. A changed shared list reaches the screen only when the list view
 * queries the adapter again, for example after notifyDataSetChanged.
 */
package com.talmerio.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

public class CPV_MemberList_Adapter extends BaseAdapter {
	/**
	 * Used only for its layout inflater when a new row is built.
	 */
	private Activity activity;

	public CPV_MemberList_Adapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The row count comes straight from the shared list, so an empty list gives no rows.
		return CPV_Common.tempcpvmemberList.size();
	}

	@Override
	public String getItem(int position) {
		return "";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the six text views found once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolderItem {
		TextView memberidTV, customernameTV, cbstatusTV, housevisitedTV, visitedonTV, visitedtimeTV;
	}
	/**
	 * Points at the holder of the row being built or reused in the current getView call; it is
	 * reassigned before any use.
	 */
	private ViewHolderItem viewHolder;

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it, since the list view attaches rows itself.
			convertView = activity.getLayoutInflater().inflate(R.layout.cpv_memberlist_desc, parent,false);

			viewHolder = new ViewHolderItem();
			viewHolder.memberidTV      =       (TextView) convertView.findViewById(R.id.memberidTV);
			viewHolder.customernameTV  =       (TextView) convertView.findViewById(R.id.custnameTV);
			viewHolder.cbstatusTV      =       (TextView) convertView.findViewById(R.id.CB_StatusTV);
			viewHolder.housevisitedTV  =       (TextView) convertView.findViewById(R.id.House_VisitedTV);
			viewHolder.visitedonTV     =       (TextView) convertView.findViewById(R.id.VisitedON_TV);
			viewHolder.visitedtimeTV     =     (TextView) convertView.findViewById(R.id.VisitedTime_TV);

			// Storing the holder as the tag is what lets the else branch recover it when this row
			// comes back as convertView.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		if(CPV_Common.tempcpvmemberList.size() > 0){
			for(int i=0;i <= CPV_Common.tempcpvmemberList.size();i++){

				// Every field reads the member at position, so row n shows entry n of the shared
				// list.
				viewHolder.memberidTV.setText(CPV_Common.tempcpvmemberList.get(position).getMemberId());
				viewHolder.customernameTV.setText(CPV_Common.tempcpvmemberList.get(position).getMemberName());
				viewHolder.cbstatusTV.setText(CPV_Common.tempcpvmemberList.get(position).getCBStatus());
				viewHolder.housevisitedTV.setText(CPV_Common.tempcpvmemberList.get(position).getHouseVisted());
				viewHolder.visitedonTV.setText(CPV_Common.tempcpvmemberList.get(position).getVisitedOn());
				viewHolder.visitedtimeTV.setText(CPV_Common.tempcpvmemberList.get(position).getVisitedTime());

			}
		}
		// The background is set on every call, so a recycled row always carries the
		// list01_selector drawable.
		convertView.setBackgroundResource(R.drawable.list01_selector);
			return convertView;
	}
}
