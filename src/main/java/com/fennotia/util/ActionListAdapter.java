/*
 * Binds a list of SmfAuditModule records to rows of the auditorlistitem layout for an Android
 * list. getView reuses a row that is passed in; otherwise it inflates a new one. It finds the
 * row's TextViews once, keeps them in a ViewHolder stored as the row's tag, then fills that holder
 * from the record at the same position. Category fields are hidden on every row, and the status
 * label text comes from a string resource.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

public class ActionListAdapter extends BaseAdapter 
{
	/**
	 * The list is held, not copied, so getCount reads its current size on each call, and later
	 * changes show once the caller notifies the adapter.
	 */
	private ArrayList<SmfAuditModule> smfAuditList;
	private Activity activity;

	public ActionListAdapter(Activity activity, ArrayList<SmfAuditModule> smfAuditList) 
	{
		this.activity = activity;
		this.smfAuditList=smfAuditList;
	}

	@Override
	public int getCount() 
	{
		return smfAuditList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, not the record at that position.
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
		// A null convertView means a fresh row, so the layout is inflated with no parent and its
		// views are looked up once and tagged. Otherwise the holder tagged at the earlier inflate
		// is reused.
		if (convertView == null)
		{
			vi = mInflater.inflate(R.layout.auditorlistitem, null);
			holder = new ViewHolder();
			holder.AuditorName = (TextView) vi.findViewById(R.id.audior_nameTV);
			holder.Auditordate = (TextView) vi.findViewById(R.id.audior_dateTV);
			holder.Score = (TextView) vi.findViewById(R.id.audior_ScoreTV);
			holder.Rating  = (TextView) vi.findViewById(R.id.audior_ratingTV);
			holder.Status  = (TextView) vi.findViewById(R.id.audior_StatusTV);
			holder.Statuslabel  = (TextView) vi.findViewById(R.id.audior_StatuslabelTV);
			holder.Category  = (TextView) vi.findViewById(R.id.audior_categoryTV);
			holder.Categorylabel  = (TextView) vi.findViewById(R.id.audior_categorylabelTV);
			vi.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) vi.getTag();
		}
		holder.AuditorName.setText(smfAuditList.get(position).getAuditRefNo()+" , "+smfAuditList.get(position).getAuditDoneBy());
		holder.Auditordate.setText(smfAuditList.get(position).getAuditDate());
		// Score 45, max score 50 and percentage 90 give the text "45 / 50 ,    90%".
		holder.Score.setText(smfAuditList.get(position).getScore()+" / "+smfAuditList.get(position).getMaxScore()+" ,    "+smfAuditList.get(position).getPercentage()+"%");
		holder.Status.setText(smfAuditList.get(position).getActionStatus());
		holder.Statuslabel.setText(activity.getResources().getString(R.string.eng_Actionstatus));
		// Both views are hidden on every bind, so a recycled row never shows category fields.
		holder.Category.setVisibility(View.GONE);
		holder.Categorylabel.setVisibility(View.GONE);

		// Rating IDs R, Y and G match in any case. Any other ID clears the colour, so a recycled row
		// does not keep its earlier background. A null ID throws here.
		if(smfAuditList.get(position).getRatingID().equalsIgnoreCase("R"))
		{
			holder.Rating.setBackgroundColor(Color.RED);
		}
		else if(smfAuditList.get(position).getRatingID().equalsIgnoreCase("Y"))
		{
			holder.Rating.setBackgroundColor(activity.getResources().getColor(R.color.goldyellow));
		}
		else if(smfAuditList.get(position).getRatingID().equalsIgnoreCase("G"))
		{
			holder.Rating.setBackgroundColor(Color.GREEN);
		}
		else
		{
			holder.Rating.setBackgroundColor(Color.TRANSPARENT);
		}
		return vi;
	}

	private class ViewHolder
	{
		TextView AuditorName,Auditordate,Score,Rating,Category,Status,Categorylabel,Statuslabel;
	}
}
