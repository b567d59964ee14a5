/*
 * Shows plain strings as multi-line list rows using the branch_list_row_layout_new layout. The row
 * is inflated only when the list offers no recycled view. Its TextView is found once, coloured
 * black and kept in a holder stored as the row's tag, and later calls reuse that holder.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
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

/**
 * Rows are inflated with a null parent, so layout parameters declared on the row layout's root are
 * not applied by the list.
 */
@SuppressLint("InflateParams")
public class CustomListViewAdapterNew extends ArrayAdapter<String> {

	Context context;
	Common common;

	public CustomListViewAdapterNew(Context context, int resourceId,
			List<String> items) {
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
		// Each item is the row's text as is, with no formatting.
		String rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A null convertView means the list has no recycled row to reuse, so one is built and its
		// holder is stored as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.branch_list_row_layout_new,
					null);
			holder = new ViewHolder();

			holder.Branch_Details = (TextView) convertView
					.findViewById(R.id.txt_branch_lst_new);
			holder.Branch_Details.setTextColor(Color.BLACK);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.Branch_Details.setText(rowItem);
		// Turning off single-line mode on every bind lets long text wrap across several lines.
		holder.Branch_Details.setSingleLine(false);

		return convertView;
	}
}
