/*
 * Fills actionoteitem rows with key findings and their action notes. The row count, note and
 * remarks come from the adapter's own list. The description, the label colour and the "n of total"
 * label come from Common.actionNoteModelList at the same index, so both lists must be in the same
 * order and the Common list at least as long. Row views are found once per inflated row and cached
 * in a ViewHolder tag.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

public class ActionNoteAdapter extends BaseAdapter 
{
	private Activity activity;
	private ArrayList<SMFActionNoteModel> actionotelist;
	public ActionNoteAdapter(Activity activity, ArrayList<SMFActionNoteModel> actionotelist) 
	{
		this.activity=activity;
		this.actionotelist=actionotelist;
	}

	@Override
	public int getCount() 
	{
		return actionotelist.size();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View vi = convertView;
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null)
		{
			vi = mInflater.inflate(R.layout.actionoteitem, null);
			holder = new ViewHolder();
			holder.Description = (TextView) vi.findViewById(R.id.actionnoteitemdescriptionTV);
			holder.DescriptionLabel = (TextView) vi.findViewById(R.id.actionnoteitemdescriptionlabelTV);
			holder.ActionNote = (TextView) vi.findViewById(R.id.actionnoteitemactionnoteTV);
			holder.Remarks = (TextView) vi.findViewById(R.id.actionnoteitemremarkTV);


			vi.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) vi.getTag();
		}
		// IDs equal to "AuditNegativeKeyID", ignoring case, get blue and all others get black.
		// Both cases set a colour, so a recycled row is always reset. A null ID throws.
		if(Common.actionNoteModelList.get(position).getKeyFindingID().equalsIgnoreCase("AuditNegativeKeyID"))
		{
			holder.DescriptionLabel.setTextColor(Color.BLUE);
		}
		else
		{
			holder.DescriptionLabel.setTextColor(Color.BLACK);
		}
		holder.Description.setText(Common.actionNoteModelList.get(position).getKeyFindingValueDesc());
		// Position is zero-based, so position 2 in a list of 5 shows the eng_KeyFinding string, a
		// space, "3", the eng_of string and "5". The total is the Common list's size, not
		// getCount.
		holder.DescriptionLabel.setText(activity.getResources().getString(R.string.eng_KeyFinding)+" "+String.valueOf(position+1)+activity.getResources().getString(R.string.eng_of)+Common.actionNoteModelList.size());
		// Writes each bound description to the debug log under the tag "Br.Net".
		Log.d("Br.Net", "Description:::"+Common.actionNoteModelList.get(position).getKeyFindingValueDesc());
		holder.ActionNote.setText(actionotelist.get(position).getActionNote());
		holder.Remarks.setText(actionotelist.get(position).getRemarks());
		return vi;
	}
	private class ViewHolder
	{
		TextView Description,DescriptionLabel,ActionNote,Remarks;
	}
}
