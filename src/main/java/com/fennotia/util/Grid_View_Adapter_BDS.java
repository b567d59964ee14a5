package com.fennotia.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The branch daily status tiles: the name at position i under the drawable at i. */
public class Grid_View_Adapter_BDS extends BaseAdapter {

	private final Activity context;
	private final String[] names;
	private final Integer[] icons;

	public Grid_View_Adapter_BDS(Activity context, String[] names, Integer[] icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tile.setGravity(Gravity.CENTER);
		tile.setPadding(8, 16, 8, 16);
		tile.setText(names[position]);
		tile.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
		return tile;
	}
}
