/*
 * Feeds a list or grid view in which each item is a vertical panel showing a title from one list
 * above an image decoded from the Base64 string at the same index of a second list. The two lists
 * are paired by position, and the title list alone sets the item count, so the image list must be
 * at least as long. Each call to getView builds a new panel sized from the current screen metrics.
 */
package com.elreto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quabedor.ui.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<String> fieldnameList;
ArrayList<String> map;
    public ImageAdapter(Activity activity,ArrayList<String> field,ArrayList<String> map1) {
 	this.activity = activity;
 	 fieldnameList=field;
 	 map =map1;
    }
 
    public int getCount() {
    	int  len=0;
    	 // Any exception from reading the size, such as a null title list, is printed and the
    	 // count falls back to 0, so the view shows no items.
    	 try{
    		        len = fieldnameList.size();
    	   
    	 } catch (Exception e) {
    	        e.printStackTrace();
    	    }
    	
    	return len;
    }
 
    public Object getItem(int position) {
        return fieldnameList.get(position);
    }
 
    public long getItemId(int position) {
        // Every item reports ID 0.
        return 0;
    }
	    @TargetApi(Build.VERSION_CODES.FROYO)
	    public View getView(int position, View convertView, ViewGroup parent) {
	 	DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			//linearlayout root
			
			Double width906 = 0.96 * metrics.widthPixels ;
			LinearLayout.LayoutParams leftlayoutparams = new LinearLayout.LayoutParams(width906.intValue(), LayoutParams.WRAP_CONTENT);
			
			LinearLayout mainLinearLayout = new LinearLayout(activity);
			mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
			//Assign the background colour to linear Layout
			mainLinearLayout.setBackgroundResource(R.drawable.listbackground);
			
			//Define the title text
			TextView tv = new TextView(activity);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.WHITE);
			tv.setTypeface(Typeface.SANS_SERIF);
			tv.setLayoutParams(leftlayoutparams);
			tv.setText(fieldnameList.get(position));
		tv.setPadding(10, 10, 10, 10);
			// This replaces the white set above; likewise setTypeface(null, BOLD) below replaces
			// the sans-serif face with the default bold one.
			tv.setTextColor(activity.getResources().getColor(R.color.customtext));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setBackgroundResource(R.drawable.imagetextbackground);
			
				mainLinearLayout.addView(tv);
			
		Double width = 0.96 * metrics.widthPixels ;
		int w=width.intValue();
		
		// The image is 60% of screen height, with a top margin of 10% of the width rounded down:
		// on a 1080x1920 screen that is 1152 px tall and 108 px down.
		Double height = 0.6 * metrics.heightPixels ;
		int h= height.intValue();
		int l= (int) Math.floor(0.1 * metrics.widthPixels);
		LayoutParams lp2 = new LayoutParams(w,h);
		lp2.gravity= Gravity.CENTER;
		
		lp2.setMargins(0,l, 0, 0);

		ImageView img = new ImageView(activity);
		img.setLayoutParams(lp2);
		
	

		// the image comes as a Base64 encoded string
		String base64Image =map.get(position);
		byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
		// Base64.decode throws IllegalArgumentException on malformed input; if the bytes are not a
		// decodable image, decodeByteArray returns null and the image view shows nothing.
		Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		img.setImageBitmap(decodedByte);
		
		
		mainLinearLayout.addView(img);
			
			return mainLinearLayout;
	 	}
}
