/*
 * Fills list rows with the branch-details text of each Branch_Contents item, using a view holder.
 * The row layout is inflated only when the list offers no recycled view. Its TextView is then
 * looked up once, coloured black and stored as the row's tag, and later calls for a recycled row
 * reuse that holder and only replace the text.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<Branch_Contents> {

	/**
	 * Kept so getView can obtain the layout inflater service.
	 */
	Context context;

	public CustomListViewAdapter(Context context, int resourceId,
			List<Branch_Contents> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/*private view holder class*/
	private class ViewHolder {
		TextView Branch_Details;

	}

	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		Branch_Contents rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A null convertView means there is no recycled row, so a new one is built; otherwise the
		// holder saved in its tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.branch_list_row_layout,
					null);
			holder = new ViewHolder();

			holder.Branch_Details = (TextView) convertView
					.findViewById(R.id.txt_branch_lst);
			holder.Branch_Details.setTextColor(Color.BLACK);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The text is set on every call because a recycled row still shows the previous item's
		// text.
		holder.Branch_Details.setText(rowItem.getBranchDetails());

		return convertView;
	}
}
