/*
 * Shows plain strings as multi-line list rows in the branch_list_row_layout layout, with black
 * text. The row is inflated only when the list supplies no recycled view. Its TextView is looked
 * up once and stored in a holder attached as the row's tag, so recycled rows skip the lookup and
 * only receive new text.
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
 * Rows are inflated with a null parent, so layout parameters on the row layout's root are ignored.
 */
@SuppressLint("InflateParams")
public class Custom_ListView_Adapter extends ArrayAdapter<String> {

	Context context;
	Common common;

	public Custom_ListView_Adapter(Context context, int resourceId,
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
		String rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A recycled row already carries its holder in the tag, so only a new row needs the
		// inflate and findViewById work.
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

		holder.Branch_Details.setText(rowItem);
		// Multi-line mode is set on each bind so long strings wrap instead of being cut to one
		// line.
		holder.Branch_Details.setSingleLine(false);

		return convertView;
	}
}
