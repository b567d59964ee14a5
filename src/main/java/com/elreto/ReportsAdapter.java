/*
 * Renders a report list in which each item is one group: a title from headerlist, a row of column
 * titles, then data rows, all wrapped in a HorizontalScrollView so tables wider than the screen
 * can scroll. Column widths come from percentage strings applied to the screen width. Cell values
 * for an item are read from map.get(position) as a flat row-major list, and the row count comes
 * from rowlist at the same position. When hassubcolumntype is "yes" in any case, the body uses the
 * sub-column titles and widths instead of the main columns.
 */
package com.elreto;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;
import java.util.Hashtable;

public class ReportsAdapter extends BaseAdapter {
Activity activity;
String NoOfGroups;
ArrayList<String> headerlist ;
ArrayList<String> subheaderlist ;
ArrayList<String> subcolumnlist ;
String hassubcolumntype ;
ArrayList<String> rowlist ;
Hashtable<Integer,ArrayList<String>> map = new Hashtable<Integer, ArrayList<String>>();	
String noofcolmn; String columnwidth; ArrayList<String> subcolumnwidth;
ArrayList<String> menulist;
 ArrayList<String> columnwidthList;
	
	/**
	 * Stores all lists by reference. Counts arrive as numeric strings and are parsed with
	 * Integer.parseInt while views are built, so a non-numeric value surfaces as a
	 * NumberFormatException in getView rather than here.
	 */
	public ReportsAdapter(Activity activity,ArrayList<String> headerlist, ArrayList<String> subheaderlist,ArrayList<String> subcolumnlist,
			String hassubcolumntype, Hashtable<Integer,ArrayList<String>> map,String noofcolmn,String columnwidth,ArrayList<String> subcolumnwidth,
			String  NoOfGroups,ArrayList<String> rowlist,ArrayList<String> columnwidthList){ 
	this.activity = activity;
	this.headerlist = headerlist;
	this.subheaderlist = subheaderlist;
	this.subcolumnlist = subcolumnlist;
	this.hassubcolumntype = hassubcolumntype;
	this.map = map;
	this.noofcolmn = noofcolmn;
	this.columnwidth = columnwidth;
	this.subcolumnwidth = subcolumnwidth;
	this.NoOfGroups = NoOfGroups;
	this.rowlist = rowlist;
	this.columnwidthList = columnwidthList;
	}
	
	@Override
	public int getCount() {
		// One list item per header entry.
		int lenght = 0;
		lenght =  headerlist.size();
		
		return lenght;
	}

	@Override
	public Object getItem(int position) {
		return headerlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//Get the Display measures	
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//LinearLayout root layout parameters
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Header layout inside the list view
		HorizontalScrollView hsv = new HorizontalScrollView(activity);
		TableLayout mainLinearLayout = new TableLayout(activity);
		// A TableLayout is a vertical LinearLayout; the header, the sub-header row and the data
		// rows are stacked as its children in that order.
		mainLinearLayout.setOrientation(TableLayout.VERTICAL);
		
	//Assign the header information 
			TextView headerTextView = new TextView(activity);
			headerTextView.setGravity(Gravity.CENTER_VERTICAL);
			headerTextView.setTextColor(Color.WHITE);
			headerTextView.setTypeface(Typeface.SANS_SERIF);
			headerTextView.setLayoutParams(layoutparams);
			headerTextView.setText(headerlist.get(position));
			headerTextView.setPadding(10, 10, 10, 10);
			headerTextView.setTextColor(Color.BLACK);
			headerTextView.setTypeface(null, Typeface.BOLD);
			headerTextView.setBackgroundResource(R.drawable.imagetextbackground);
			mainLinearLayout.addView(headerTextView);
		
		
		// sub header title information

			LinearLayout subheaderLinearLayout = new LinearLayout(activity);
			subheaderLinearLayout.setLayoutParams(layoutparams);
			subheaderLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
			subheaderLinearLayout.setBackgroundResource(R.drawable.whiteline);
	 //display the subheader information
			for (int i = 0; i < Integer.parseInt(noofcolmn); i++) {
				TextView subheaderTextView = new TextView(activity);
				subheaderTextView.setTypeface(Typeface.SANS_SERIF);
				subheaderTextView.setGravity(Gravity.CENTER);
				subheaderTextView.setPadding(10, 10, 10, 10);
				subheaderTextView.setTextColor(activity.getResources().getColor(R.color.customtext));
				subheaderTextView.setTypeface(null, Typeface.BOLD);
				// Width is the column's percentage of screen width rounded down: "25" on a 1080 px
				// screen gives 270 px.
				Double colwth = Math.floor(metrics.widthPixels * Double.parseDouble(columnwidthList.get(i)) / 100.0);
				subheaderTextView.setWidth(colwth.intValue());
				
				subheaderTextView.setText("" + subheaderlist.get(i).trim());
				

				// Define the column separator
				View v2 = new View(activity);
				// The separator is 0.6% of screen width rounded down, which is 6 px on a 1080 px
				// screen.
				TableRow.LayoutParams lp = new TableRow.LayoutParams((int)Math.floor(0.006 * metrics.widthPixels), LayoutParams.MATCH_PARENT);
				v2.setLayoutParams(lp);
				v2.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
				
				subheaderLinearLayout.addView(subheaderTextView);
				subheaderLinearLayout.addView(v2);
		
			}

			mainLinearLayout.addView(subheaderLinearLayout);

				//Display the subcolumn information
				if(hassubcolumntype.equalsIgnoreCase("yes")){
				// Loops the rowlist value plus one times, because row 0 holds the sub-column
				// titles and rows 1 to n hold the data.
				for (int i = 0; i <=Integer.parseInt(rowlist.get(position)) ; i++) {
					
						TableRow leftLinearLayout = new TableRow(activity);
						TableRow.LayoutParams lp = new TableRow.LayoutParams(
								LayoutParams.WRAP_CONTENT);
						leftLinearLayout.setLayoutParams(lp);
					// Only the final row gets the closing-line background.
					if(i == Integer.parseInt(rowlist.get(position))){
						leftLinearLayout.setBackgroundResource(R.drawable.whitelastline);
					}else{
					leftLinearLayout.setBackgroundResource(R.drawable.whiteline);
					}
				
					for (int j = 0; j < subcolumnlist.size(); j++) {
					TextView subcolumnTextView = new TextView(activity);
					subcolumnTextView.setGravity(Gravity.CENTER);
					
					subcolumnTextView.setWidth ((int) Math.floor(metrics.widthPixels * (Double.parseDouble(subcolumnwidth.get(j))/100)));
					subcolumnTextView.setPadding(5, 5, 5, 5);
					subcolumnTextView.setTextColor(activity.getResources().getColor(R.color.customtext));
					leftLinearLayout.addView(subcolumnTextView);
						
					// the first row holds the subcolumn titles
					if(i == 0){
						subcolumnTextView.setText("" + subcolumnlist.get(j));
					} else{
					// Data row i maps back to flat index (i - 1) * sub-column count + j: with 3
					// sub-columns, row 2 column 1 reads index 4.
					subcolumnTextView.setText("" + map.get(position).get((i - 1) * subcolumnlist.size() + j).toString());
						
					}
					
					// Every column except the last gets a separator after it and extra bottom
					// padding; the last column keeps its 5 px padding.
					if(j!=subcolumnlist.size()-1){
						View v3 = new View(activity);
						TableRow.LayoutParams lp1 = new TableRow.LayoutParams((int)Math.floor(0.006 * metrics.widthPixels), LayoutParams.MATCH_PARENT);
						v3.setLayoutParams(lp1);
						v3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
						leftLinearLayout.addView(v3);
						subcolumnTextView.setPadding(10, 10, 10, 30);
						}
					}
					// The header and sub-header occupy children 0 and 1, so row i goes at index i
					// + 2, which matches appending because rows are added in order.
					mainLinearLayout.addView(leftLinearLayout,i+2);
					
			}
				}else{
					// There is no title row here, so exactly the rowlist value of rows is built,
					// each with noofcolmn cells sized from columnwidthList.
					for (int i = 0; i <Integer.parseInt(rowlist.get(position)) ; i++) {
						
						TableRow leftLinearLayout = new TableRow(activity);
						TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT);
						
						leftLinearLayout.setLayoutParams(lp);
						
						for (int j = 0; j < Integer.parseInt(noofcolmn); j++) {
						TextView subcolumnTextView = new TextView(activity);
						subcolumnTextView.setGravity(Gravity.CENTER);
							Double colwth = Math.floor(metrics.widthPixels * Double.parseDouble(columnwidthList.get(j)) / 100.0);
							subcolumnTextView.setWidth(colwth.intValue());
							subcolumnTextView.setPadding(10, 10, 10, 10);
							subcolumnTextView.setTextColor(activity.getResources().getColor(R.color.customtext));
							leftLinearLayout.addView(subcolumnTextView);
							// If the value is missing, null or out of range, the exception is
							// caught and the cell is set to GONE, so it takes no space in the row.
							try{
							// The flat index is noofcolmn * i + j: with 4 columns, row 2 column 3
							// reads index 11.
							subcolumnTextView.setText(""	+ map.get(position).get(Integer.parseInt(noofcolmn) * i + j).toString());}
							catch(Exception e){
								// hide cells that have no value
								subcolumnTextView.setVisibility(View.GONE);
							}
							// Define the column separator
							if(j!=Integer.parseInt(noofcolmn)-1){
					View v3 = new View(activity);
					TableRow.LayoutParams lp1 = new TableRow.LayoutParams((int)Math.floor(0.006 * metrics.widthPixels), LayoutParams.MATCH_PARENT);
					v3.setLayoutParams(lp1);
					v3.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C0C0C0")));
					leftLinearLayout.addView(v3);
					subcolumnTextView.setPadding(10, 10, 10, 30);
							}
							}
						// Compares with the rowlist value minus 1 because this branch has no extra
						// title row.
						if(i==Integer.parseInt(rowlist.get(position)) -1){
							leftLinearLayout.setBackgroundResource(R.drawable.whitelastline);
						}else{
							leftLinearLayout.setBackgroundResource(R.drawable.whiteline);
						}
						mainLinearLayout.addView(leftLinearLayout,i+2);
						
						}
				}

				hsv.addView(mainLinearLayout);
				 // Keeps the horizontal scrollbar drawn while idle instead of letting it fade out.
				 hsv.setScrollbarFadingEnabled(false);
	return hsv;
	}
	}
