/*
 * Turns two parallel lists into grid tiles. getView looks up the drawable named at each position
 * and passes its resource ID, with the label, to tile. Grid_View_Adapter_BDS uses the same tile
 * for its own arrays.
 */
package com.fennotia.util;

import java.util.ArrayList;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Menu tiles: the name at position i under the drawable named by the icon name at i. */
public class Grid_View_Adapter extends BaseAdapter {

	private final Activity context;
	private final ArrayList<String> names;
	private final ArrayList<String> icons;

	public Grid_View_Adapter(Activity context, ArrayList<String> names, ArrayList<String> icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end of the icon list gives 0, and getIdentifier also returns 0 for a
		// name it cannot find; either way the tile has no icon.
		int icon = position < icons.size()
				? context.getResources().getIdentifier(icons.get(position), "drawable", context.getPackageName())
				: 0;
		return tile(context, convertView, names.get(position), icon);
	}

	/** A tile: the name under its icon (0: none). */
	static View tile(Activity context, View convertView, String name, int icon) {
		// A recycled TextView is reused; otherwise a new one is created.
		TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tile.setGravity(Gravity.CENTER);
		tile.setPadding(8, 16, 8, 16);
		tile.setText(name);
		// The icon sits above the text; 0 clears any icon left from a recycled tile.
		tile.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		return tile;
	}
}
