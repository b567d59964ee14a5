/*
 * Shows branch-details text in list rows with a red-cross or green-tick status icon, and uses a
 * shared static menu list to choose the icon. The constructor copies four entries of
 * Common.menuList, indexes 8 to 11, into Common.menuListForBank. getView then reads the status for
 * row position from Common.menuListForBank, so row i lines up with menuList entry 8 + i only when
 * menuListForBank was empty before construction.
 */
package com.fennotia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.List;

public class CustomListViewAdapterForBankMenu extends ArrayAdapter<Branch_Contents> {

	Context context;

	public CustomListViewAdapterForBankMenu(Context context, int resourceId,
			List<Branch_Contents> items) {
		super(context, resourceId, items);
		this.context = context;

		// Requires Common.menuList to hold at least 12 entries, or get throws
		// IndexOutOfBoundsException; entries are appended without clearing, so each new adapter
		// adds four more.
		for(int i=8;i<12;i++){
			Common.menuListForBank.add(Common.menuList.get(i));
			System.out.println("List for Bank:"+Common.menuList.get(i).getMenu()+ "status:" +Common.menuList.get(i).getStatus()+"menuid:"+Common.menuList.get(i).getMenuID());
		}
	}

	/*private view holder class*/
	private class ViewHolder {
		TextView Branch_Details;
		ImageView ivStatus;

	}

	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		Branch_Contents rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.branch_list_row_layout,
					null);
			holder = new ViewHolder();

			holder.Branch_Details = (TextView) convertView
					.findViewById(R.id.txt_branch_lst);
			holder.Branch_Details.setTextColor(Color.BLACK);
			holder.ivStatus=(ImageView)convertView.findViewById(R.id.img_branch_list);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.Branch_Details.setText(rowItem.getBranchDetails());

		// A status of exactly "0" shows the red cross, and any other value shows the green tick.
		// The icon is set on both branches so a recycled row never keeps the previous row's image.
		if (Common.menuListForBank.get(position).getStatus().equals("0")) {
			holder.ivStatus.setImageResource(R.drawable.red_cross);
		}
		else
		{
			holder.ivStatus.setImageResource(R.drawable.green_tick);
		}

		return convertView;
	}
}
