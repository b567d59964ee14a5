/*
 * Binds SmfAuditModule records to auditorlistitem rows for a list of audits. Each row shows the
 * reference and auditor, the date, the score line, the audit status and the category. The score
 * and rating blocks appear only for completed audits, and the rating cell is coloured from the
 * rating ID. Views are looked up once per inflated row and held in a ViewHolder tag. The layout is
 * the one ActionListAdapter uses, but this adapter also drives the two LinearLayouts that wrap
 * score and rating.
 */
package com.fennotia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

/**
 * The annotation hides the lint warning for inflating with a null parent, which getView does.
 */
@SuppressLint("InflateParams") public class AuditListAdapter extends BaseAdapter
{
	
	/**
	 * Held, not copied, so getCount reads its current size on each call.
	 */
	ArrayList<SmfAuditModule> smfAuditList;
	public AuditListAdapter(Activity auditList, ArrayList<SmfAuditModule> smfAuditList) {
		this.auditList = auditList;
		this.smfAuditList = smfAuditList;
	}
	/**
	 * Supplies both the inflater service and the resources for labels and the yellow colour.
	 */
	Activity auditList;
	
	@Override
	public int getCount() 
	{
		return smfAuditList.size();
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
		LayoutInflater mInflater = (LayoutInflater) auditList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null)
		{
				vi = mInflater.inflate(R.layout.auditorlistitem, null);
				holder = new ViewHolder();
				holder.AuditorName = (TextView) vi.findViewById(R.id.audior_nameTV);
				holder.Auditordate = (TextView) vi.findViewById(R.id.audior_dateTV);
				holder.Score = (TextView) vi.findViewById(R.id.audior_ScoreTV);
				holder.Rating  = (TextView) vi.findViewById(R.id.audior_ratingTV);
				holder.Ratingll  = (LinearLayout) vi.findViewById(R.id.audior_ratingLL);
				holder.scorell  = (LinearLayout) vi.findViewById(R.id.audior_ScoreLL);
				holder.Status  = (TextView) vi.findViewById(R.id.audior_StatusTV);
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
		// Score 30, max score 40 and percentage 75 give the text "30 / 40 ,    75%".
		holder.Score.setText(smfAuditList.get(position).getScore()+" / "+smfAuditList.get(position).getMaxScore()+" ,    "+smfAuditList.get(position).getPercentage()+"%");
		holder.Status.setText(smfAuditList.get(position).getAuditStatus());
		// The category label and value are set on every bind, and their visibility is never
		// changed here, so they keep the layout's own.
		holder.Categorylabel.setText(auditList.getResources().getString(R.string.eng_Category));
		holder.Category.setText(smfAuditList.get(position).getAuditCategory());
		// INPR and PEND hide the score and rating, and COMP shows them. Any other status ID hides
		// them as well.
		if(smfAuditList.get(position).getAuditStatusID().equalsIgnoreCase("INPR"))
		{
			holder.Ratingll.setVisibility(View.GONE);
			holder.scorell.setVisibility(View.GONE);
		}
		else if(smfAuditList.get(position).getAuditStatusID().equalsIgnoreCase("PEND"))
		{
			holder.Ratingll.setVisibility(View.GONE);
			holder.scorell.setVisibility(View.GONE);
		}
		else if(smfAuditList.get(position).getAuditStatusID().equalsIgnoreCase("COMP"))
		{
			// Set back to VISIBLE so a row recycled from an INPR or PEND audit shows score and
			// rating again. A null status ID throws before any branch is chosen.
			holder.Ratingll.setVisibility(View.VISIBLE);
			holder.scorell.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.Ratingll.setVisibility(View.GONE);
			holder.scorell.setVisibility(View.GONE);
		}
		
		// R, Y and G match in any case. Any other rating ID clears the background colour, so a
		// recycled row does not keep its earlier one.
		if(smfAuditList.get(position).getRatingID().equalsIgnoreCase("R"))
		{
			holder.Rating.setBackgroundColor(Color.RED);
		}
		else if(smfAuditList.get(position).getRatingID().equalsIgnoreCase("Y"))
		{
			holder.Rating.setBackgroundColor(auditList.getResources().getColor(R.color.goldyellow));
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

	/**
	 * Holds the views found at inflate time, so a recycled row is refilled without calling
	 * findViewById again.
	 */
	private class ViewHolder
	{
		TextView AuditorName,Auditordate,Score,Rating,Category,Status,Categorylabel;
		LinearLayout Ratingll,scorell;
	}
}
