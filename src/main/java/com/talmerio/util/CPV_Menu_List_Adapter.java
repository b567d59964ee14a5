/*
 * Shows a list of strings, each in a cpv_menu_row_list row whose single text view is black and may
 * wrap over several lines. The strings come from the list given to the ArrayAdapter constructor
 * and are fetched by position through getItem. New rows keep their text view in a holder set as
 * the view's tag, and recycled rows read it back, so only the text changes on reuse.
 */
package com.talmerio.util;

import android.annotation.SuppressLint;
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

public class CPV_Menu_List_Adapter extends ArrayAdapter<String>{
	
	
	  /**
	   * Kept so getView can look up the layout inflater service.
	   */
	  private Context context;

	    public CPV_Menu_List_Adapter(Context context, int resource, List<String> Value) {
	        super(context, resource, Value);
	        this.context = context;
	   
	    }

	@Override
	@SuppressLint("InflateParams")
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        String rowItem = getItem(position);
        View row;
        ViewHolder holder ;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // With a null parent the root layout params in the row XML are not applied; the lint
            // warning for this is suppressed on the method.
            row = mInflater.inflate(R.layout.cpv_menu_row_list, null);
            // configure view holder
            holder = new ViewHolder();
            holder.Menu_Details=(TextView) row.findViewById(R.id.cpv_menulistTV);
            // The colour is set only when the row is created; recycled rows keep it because later
            // calls change just the text.
            holder.Menu_Details.setTextColor(Color.BLACK);      
            row.setTag(holder);
            
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        holder.Menu_Details.setText(rowItem);
       // Turning single-line mode off lets a long menu entry wrap instead of being cut to one
       // line.
       holder.Menu_Details.setSingleLine(false);
     
   

        return row;
    }

    private class ViewHolder {
        TextView Menu_Details;
       
       
    }
}
