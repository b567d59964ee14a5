package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.List;

/**
 * Shows branch-details text with a red-cross or green-tick icon per row, using a view holder that
 * inflates the row only when no recycled view is supplied. The row text comes from this adapter's
 * own items, but the status comes from the shared Common.menuList at the same position. The two
 * lists must therefore stay aligned and equally long.
 */
public class CustomListViewAdapterForBranchList extends ArrayAdapter<Branch_Contents> {

	Context context;

	public CustomListViewAdapterForBranchList(Context context, int resourceId,
											  List<Branch_Contents> items) {
		super(context, resourceId, items);
		this.context = context;

	}

	/*private view holder class*/
	private class ViewHolder {
		TextView Branch_Details;
		ImageView ivStatus;

	}

	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		Branch_Contents rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.branch_list_row_layout,
					null);
			holder = new ViewHolder();

			holder.Branch_Details = (TextView) convertView
					.findViewById(R.id.txt_branch_lst);
			holder.Branch_Details.setTextColor(Color.BLACK);
			holder.ivStatus=(ImageView)convertView.findViewById(R.id.img_branch_list);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.Branch_Details.setText(rowItem.getBranchDetails());

		// Position indexes Common.menuList directly, so it must be a valid index there. Status "0"
		// selects the red cross, and any other value selects the green tick.
		if (Common.menuList.get(position).getStatus().equals("0")) {
			holder.ivStatus.setImageResource(R.drawable.red_cross);
		}
		else
		{
			holder.ivStatus.setImageResource(R.drawable.green_tick);
		}

		return convertView;
	}
}
