/*
 * Lists audit functions as two-line rows: a heading from items and a subheading from activitydone
 * at the same index. The two lists are parallel, and getCount uses items, so activitydone must be
 * at least as long. Row views are cached in a ViewHolder tag.
 */
package com.fennotia.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.List;

public class AuditFunctionAdapter extends BaseAdapter 
{

	private Context context;
	private List<String> items;
	private List<String> activitydone;

	public AuditFunctionAdapter(Context context, List<String> items,List<String> activitydone)
	{
		this.items=items;
		this.activitydone=activitydone;
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		// Uses the Context given to the constructor, so any Context with a layout inflater service
		// works, not just an Activity.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null)
		{
			vi = mInflater.inflate(R.layout.auditfunctionitem, null);
			holder = new ViewHolder();
			holder.Functionname= (TextView) vi.findViewById(R.id.auditfunctionitemheadingTV);
			holder.Activitydone = (TextView) vi.findViewById(R.id.auditfunctionitemsubheadingTV);
			vi.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) vi.getTag();
		}
		holder.Functionname.setText(items.get(position));
		holder.Activitydone.setText(activitydone.get(position));
		// Set on every bind so long names wrap onto more lines, recycled rows included.
		holder.Functionname.setSingleLine(false);
		return vi;
	}
	@Override
	public int getCount()
	{
		return items.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	private class ViewHolder
	{
		TextView Functionname, Activitydone;
	}
}
