/*
 * Shows plain strings as rows of the general_row_layout layout, in black text that may wrap across
 * lines. Inflation and the TextView lookup happen only for a new row. Recycled rows get their
 * holder back from the view's tag and only have their text replaced.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.List;

@SuppressLint("InflateParams")
public class General_List_Adapter extends ArrayAdapter<String> {

	Context context;

	public General_List_Adapter(Context context, int resourceId,
			List<String> items) {
		super(context, resourceId, items);
		this.context = context;

	}

	/*private view holder class*/
	private class ViewHolder {
		TextView Branch_Details;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The check for a null convertView separates building a new row from reusing one the list
		// hands back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.general_row_layout,
					null);
			holder = new ViewHolder();

			holder.Branch_Details = (TextView) convertView
					.findViewById(R.id.txt_branch_lst);
			holder.Branch_Details.setTextColor(Color.BLACK);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Text is replaced on each call because recycled rows still hold the earlier item's
		// string.
		holder.Branch_Details.setText(rowItem);
		holder.Branch_Details.setSingleLine(false);

		return convertView;
	}
}
