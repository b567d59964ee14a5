/*
 * Feeds the shared tile with labels and drawable resource IDs that are given directly, read at the
 * same position, so icons needs at least as many entries as names.
 */
package com.fennotia.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		// The count comes from names alone.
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
		return Grid_View_Adapter.tile(context, convertView, names[position], icons[position]);
	}
}
