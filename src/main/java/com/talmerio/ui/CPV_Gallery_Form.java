/*
 * Shows the images held in CPV_Common.cpv2ImageModelList as a grid, and fetches them from the
 * server first unless the screen was reached straight from the camera form. A background task
 * calls HttpConnectionCPV, then getCPVMemberImageResponse parses the XML left in Common.XML_STRING
 * into that shared list, and AppsAdapter turns each entry into a bitmap tile. Tapping a tile or
 * choosing add stores the chosen state in CPV_Common and hands over to CPV_Camera_Form. A
 * long-press multi-select collects RefIDs, which a second task sends for deletion before the
 * screen reloads itself. Both tasks share progressDialog, isValid_Response and ErrMessage, so each
 * parse step must run before the flag is read, and failures are reported through the numbered
 * dialogs.
 */
package com.talmerio.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV2ImageModel;
import com.talmerio.util.CPV_Common;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class CPV_Gallery_Form extends MyBaseActivity
{
	/**
	 * Dialog ids for showDialog and onCreateDialog. Failure only informs the user, or sends them
	 * to login on a session error. Failure_ImageList also leaves for the image menu list when the
	 * error is anything else.
	 */
	private static final int Failure = 1;
	private static final int Failure_ImageList = 2;

	private Boolean isNetworkAvailable = false;
	/**
	 * Shared by both tasks: whichever task runs creates it in onPreExecute, and the parse step or
	 * the error path dismisses it.
	 */
	private ProgressDialog progressDialog;
	/**
	 * ErrMessage is read when a dialog is built, so it must be set before showDialog.
	 * Server_Result stays empty; it is passed as each task's parameter and is what doInBackground
	 * returns when the call throws.
	 */
	private String ErrMessage = "", Server_Result = "";

	/**
	 * Written by getCPVMemberImageResponse and getdeleteGroupImage, and read right after them in
	 * the matching onPostExecute.
	 */
	private Boolean isValid_Response = false;
	private GridView mGrid;

	/**
	 * JSON body for the delete call. It is filled in the confirmation dialog before the delete
	 * task starts, because doInBackground reads it from this field.
	 */
	private String ImageDetailRecords="";
	/**
	 * RefIDs of the checked tiles, kept as strings. They are added and removed as checks change
	 * and cleared when the action mode closes.
	 */
	private ArrayList<String> imagesMarkedForDeletion = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cpv_image_grid);
		CPV_Common.getactionbar(this, getResources().getString(R.string.eng_imagelist));
		// The grid must be looked up before OnClickEvents attaches listeners to it, and before
		// webServiceCalls may set its adapter.
		Load_ScreenWidgets();
		OnClickEvents();
		System.out.println("Before WS "+CPV_Common.cpv2ImageModelList.toString());
		webServiceCalls();
	}

	private void webServiceCalls()
	{
		// Coming back from the camera form, the shared list is already current, so it is shown
		// without a fetch. The flag is reset so that a later onCreate fetches again.
		if (CPV_Common.isFromCPV_Camera_Form)
		{
			System.out.println("After Camera: "+CPV_Common.cpv2ImageModelList.toString());
			CPV_Common.isFromCPV_Camera_Form = false;
			setImageAdapter();
		} else
		{
			callgetgroupmemberimage();
		}
	}

	private void Load_ScreenWidgets()
	{
		mGrid = (GridView) findViewById(R.id.cpv2_image_GV);
	}

	@SuppressLint({"NewApi", "InlinedApi"})
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void OnClickEvents()
	{
		// In modal mode a long press starts an action mode, and further taps toggle checks instead
		// of firing onItemClick.
		mGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		mGrid.setMultiChoiceModeListener(new MultiChoiceModeListener());
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Clears the previous selection, then copies the tapped model, its RefID and its
				// image string into CPV_Common, where the camera form reads them.
				CPV_Common.CPV2_MemberImage = "";
				CPV_Common.CPV2_MemberImage_RefID = "";
				CPV_Common.cpv2ImageModel = CPV_Common.cpv2ImageModelList.get(position);
				CPV_Common.CPV2_MemberImage_RefID = String.valueOf(CPV_Common.cpv2ImageModelList.get(position).getRefid());
				CPV_Common.CPV2_MemberImage = String.valueOf(CPV_Common.cpv2ImageModelList.get(position).getImage());
				Log.d("Br.Net", "CPV2_MemberImage_RefID..........."+CPV_Common.CPV2_MemberImage_RefID);
				startActivity(new Intent(CPV_Gallery_Form.this,
						CPV_Camera_Form.class));
				// Finishing here means the camera form's return path must start this screen again
				// rather than come back to this instance.
				finish();
			}
		});
	}

	private void callgetgroupmemberimage()
	{
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		// Without a connection only a toast is shown; the grid keeps no adapter, and nothing is
		// fetched.
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable)
		{
			AsyncTaskGetCPVMemberImage get_CPV_MemberImage = new AsyncTaskGetCPVMemberImage();
			get_CPV_MemberImage.execute(Server_Result);
		} else
		{
			Toast.makeText(CPV_Gallery_Form.this,
					R.string.please_check_network_connectivity, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void setImageAdapter()
	{
		// An empty list leaves the grid without an adapter, so no tiles appear, and no empty-state
		// message is shown.
		if(CPV_Common.cpv2ImageModelList.size() > 0)
		{
			mGrid.setAdapter(new AppsAdapter());
		}
	}

	private class AsyncTaskGetCPVMemberImage extends
			AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			progressDialog = new ProgressDialog(CPV_Gallery_Form.this);
			progressDialog.setTitle(getResources()
					.getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(
					R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Starts as the empty Server_Result and is replaced by the call's return value. If the
			// call throws, the empty string is returned.
			String Result = params[0];
			try
			{
				Result = HttpConnectionCPV.get_GLOS_CPV_MemberImage(
						"getGLOSMemberImage", Common.OperatorID,
						Common.Bank_ID, Common.Branch_ID, Common.SessionID,
						CPV_Common.currentApplicationfileno, CPV_Common.currentMemberID,
						CPV_Common.currentImageTypeID);
			} catch (IllegalStateException | XmlPullParserException
					| NullPointerException e)
			{
				// publishProgress runs onProgressUpdate on the UI thread, where the task is
				// cancelled and the error dialog is shown.
				publishProgress(new String[] { "Connection Error" });
				e.printStackTrace();
			} catch (ClientProtocolException e)
			{
				publishProgress(new String[] { "Connection Error" });
				e.printStackTrace();
			} catch (IOException e)
			{
				publishProgress(new String[] { "Connection Error" });
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error"))
			{
				// A cancelled AsyncTask does not run onPostExecute, so the parse and the second
				// dialog are skipped on this path.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(
						R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The parse must come first, because it sets isValid_Response and dismisses the
			// progress dialog that the branch below depends on.
			CPV_Gallery_Form.this.getCPVMemberImageResponse();
			super.onPostExecute(result);
			if (isValid_Response)
			{
				CPV_Gallery_Form.this.setImageAdapter();
			} else
			{
				showDialog(Failure_ImageList);
			}
		}
	}

	private void getCPVMemberImageResponse()
	{
		// Emptied up front, so a failed or empty response leaves no stale images from an earlier
		// fetch.
		CPV_Common.cpv2ImageModelList.clear();
		try
		{
			String status_val = "";
			XMLParser parser = new XMLParser();
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList responseNodes = doc.getElementsByTagName("Response");

			// With several Response nodes, the last one's Status and ErrMsg win. With none,
			// status_val stays empty and the response counts as a failure.
			for (int i = 0; i < responseNodes.getLength(); i++)
			{
				Element e = (Element) responseNodes.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			// Only a Status of exactly "1" (case ignored) is taken as success; any other value,
			// including an empty one, goes to the else branch.
			if (status_val.equalsIgnoreCase("1"))
			{
				CPV_Common.cpv2ImageModelList.clear();
				NodeList cpvmemberimageNodeList = doc.getElementsByTagName("MemberImage");
				for (int i = 0; i < cpvmemberimageNodeList.getLength(); i++)
				{
					Element e = (Element) cpvmemberimageNodeList.item(i);

					String RefID = parser.getValue(e, "RefID");
					String Image = parser
							.getValue(e, "Image");
					Log.d("Br.Net", "RefIDID:::::" + RefID);
					Log.d("Br.Net", "Image:::::" + Image);
					try
					{
						// A RefID that is not an integer throws in parseInt, and that entry is
						// skipped while the rest are still added.
						CPV_Common.cpv2ImageModelList.add(new CPV2ImageModel(
								Integer.parseInt(RefID), Image));
					} catch (NumberFormatException nfe)
					{
						nfe.printStackTrace();
					}
				}
				System.out.println("After WS "+CPV_Common.cpv2ImageModelList.toString());
				progressDialog.dismiss();
				isValid_Response = true;
			} else
			{
				progressDialog.dismiss();
				isValid_Response = false;
			}
		} catch (NullPointerException npe)
		{
			// Catches a missing document or a missing node, replaces the server message with a
			// generic invalid-response text, and still dismisses the progress dialog.
			npe.printStackTrace();
			progressDialog.dismiss();
			ErrMessage = getResources().getString(
					R.string.eng_Invalid_response_server);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{

		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id)
		{
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			// Built once per id and cached by the activity, which is why each OK handler calls
			// removeDialog so that the next showDialog picks up the current ErrMessage.
			builder = new AlertDialog.Builder(CPV_Gallery_Form.this)
					.setTitle(
							getResources().getString(
									R.string.CPV_ProgressDialogTitleMsg))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.eng_dialog_Ok,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									// Only the two session error texts send the user back to
									// login; any other message just closes the dialog.
									if (ErrMessage
											.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage
													.equalsIgnoreCase(Common.InvalidSession_ID))
									{
										Intent intent = new Intent(
												getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);
									}
									// Without this the cached dialog would keep the first message
									// it was built with.
									removeDialog(Failure);
								}
							});
			dialog = builder.create();
			break;

		case Failure_ImageList:

			Log.d("check.2.Dialog..", "IN Dialog Interface");
			builder = new AlertDialog.Builder(CPV_Gallery_Form.this)
					.setTitle(
							getResources().getString(
									R.string.CPV_ProgressDialogTitleMsg))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.eng_dialog_Ok,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int whichButton)
								{
									if (ErrMessage
											.equalsIgnoreCase(Common.Session_Expired)
											|| ErrMessage
													.equalsIgnoreCase(Common.InvalidSession_ID))
									{
										Intent intent = new Intent(
												getApplicationContext(),
												Login_Home_Form.class);
										startActivity(intent);
									} else
									{
										// On any non-session failure while loading the list, the
										// user goes to the image menu list. This activity is not
										// finished here.
										Intent intent = new Intent(
												getApplicationContext(),
												CPV_Image_Main_Menu_List.class);
										startActivity(intent);
									}
									removeDialog(Failure_ImageList);
								}
							});
			dialog = builder.create();
			break;

		}

		return dialog;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.attendance_image_add_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean flag = true;
		switch (item.getItemId())
		{
		// The action-bar home button and the hardware back key both go through
		// BacK_Button_Navigation, so they leave the same way.
		case android.R.id.home:
			BacK_Button_Navigation();
			break;

		case R.id.attendance_menu_add:

			// Type "P" or "GP" allows one image: with one already listed, the add is refused.
			// Other types allow two, so a list of size 2 shows the ID-proof limit message instead.
			if(CPV_Common.currentImageTypeID.equalsIgnoreCase("P") || CPV_Common.currentImageTypeID.equalsIgnoreCase("GP"))
			{			
				if(CPV_Common.cpv2ImageModelList.size() == 1)
				{
					ErrMessage = getResources().getString(R.string.eng_cannotcapturemorethan1image);
					showDialog(Failure);
					// The break leaves the switch, so the camera form is not opened when the limit
					// is hit.
					break;
				}
			}
			else
			{
				if(CPV_Common.cpv2ImageModelList.size() == 2)
				{
					ErrMessage = getResources().getString(R.string.eng_Cannotcapturemorethan2IDProofs);
					showDialog(Failure);
					break;
				}
			}	
			
			// Marks the next capture as new and clears the RefID and image, so the camera form
			// does not treat it as an edit of a tapped tile.
			CPV_Common.isNewImage = true;
			CPV_Common.CPV2_MemberImage_RefID = "";
			CPV_Common.CPV2_MemberImage = "";
			startActivity(new Intent(CPV_Gallery_Form.this,
					CPV_Camera_Form.class));
			finish();
			break;
		case R.id.attendance_menu_delete:

			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;

		}
		return flag;

	}

	@Override
	public void onBackPressed() 
	{
		BacK_Button_Navigation();
	}
	
	/**
	 * Resets every piece of shared CPV_Common state this screen uses, including the image list,
	 * before returning to the menu list. The next visit then starts clean.
	 */
	private void BacK_Button_Navigation()
	{
		Log.d("Br.Net", "IN On BAck Pressed...........");
		CPV_Common.CPV2_MemberImage = "";
		CPV_Common.CPV2_MemberImage_RefID = "";
		CPV_Common.isNewImage = false;
		CPV_Common.cpv2ImageModelList.clear();
		Intent intent = new Intent(getApplicationContext(),CPV_Image_Main_Menu_List.class);
		startActivity(intent);
		finish();
	}

	private class AppsAdapter extends BaseAdapter
	{

		@Override
		public final int getCount()
		{
			// The adapter reads the shared list live on every call, so changes to
			// cpv2ImageModelList show up after the grid redraws.
			return CPV_Common.cpv2ImageModelList.size();
		}

		@Override
		public final Object getItem(int position)
		{
			return CPV_Common.cpv2ImageModelList.get(position);
		}

		@Override
		public final long getItemId(int position)
		{
			// Positions double as ids, and the checked-item handling below uses the position to
			// look up the RefID.
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView view;
			CheckableLayout layout;
			if (convertView == null)
			{
				view = new TextView(CPV_Gallery_Form.this);
				// A 240-pixel view inside a 250-pixel frame leaves a margin where the frame's
				// checked background shows through around the image.
				view.setLayoutParams(new ViewGroup.LayoutParams(240, 240));
				layout = new CheckableLayout(CPV_Gallery_Form.this);
				layout.setLayoutParams(new GridView.LayoutParams(250, 250));
				layout.addView(view);
			} else
			{
				// A recycled cell is always a CheckableLayout built above, with the TextView as
				// its first child.
				layout = (CheckableLayout) convertView;
				view = (TextView) layout.getChildAt(0);
			}

			// the image is held as comma-separated byte values
			String[] strings = CPV_Common.cpv2ImageModelList.get(position).getImage().split(",");
			byte[] decodedString = new byte[strings.length];
			for(int j = 0; j < strings.length; j++)
			{
				// Byte.valueOf accepts only -128 to 127. A value outside that range, or an empty
				// piece, throws NumberFormatException here.
				decodedString[j] = Byte.valueOf(strings[j].trim());
			}			
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			Drawable d = new BitmapDrawable(getResources(), decodedByte);
			view.setBackgroundDrawable(d);
			view.setTextColor(getResources().getColor(android.R.color.white));
			return layout;
		}

	}

	/**
	 * Because it implements Checkable, the GridView's choice mode calls setChecked on it, and that
	 * is how a selected tile gets its highlight.
	 */
	public class CheckableLayout extends FrameLayout implements Checkable
	{
		private boolean mChecked;

		public CheckableLayout(Context context)
		{
			super(context);

		}

		@SuppressWarnings("deprecation")
		public void setChecked(boolean checked)
		{
			mChecked = checked;
			// Checked tiles get the blue drawable as background, and unchecked ones have it
			// removed.
			setBackgroundDrawable(checked ? getResources().getDrawable(
					R.drawable.blue) : null);
		}

		public boolean isChecked()
		{
			return mChecked;
		}

		public void toggle()
		{
			setChecked(!mChecked);
		}

	}

	@SuppressLint("NewApi")
	private class MultiChoiceModeListener
			implements GridView.MultiChoiceModeListener
	{

		@SuppressLint("NewApi")
		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
			// The mode's menu holds the delete action handled in onActionItemClicked. The subtitle
			// starts at one item because the mode opens with the first checked tile.
			mode.getMenuInflater().inflate(R.menu.attendance_delete_menu, menu);
			mode.setTitle(getResources().getString(R.string.eng_SelectItems));
			mode.setSubtitle(getResources().getString(
					R.string.eng_Oneitemselected));
			return true;
		}

		public void onDestroyActionMode(ActionMode mode)
		{
			// Runs when the mode closes by any path, so the next selection starts from an empty
			// list of RefIDs.
			imagesMarkedForDeletion.clear();
			
		}

		@SuppressLint("NewApi")
		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
			return true;
		}

		@SuppressLint("NewApi")
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
			if (item.getItemId() == R.id.attendance_menu_delete)
			{
					AlertDialog.Builder backBuilder1 = new AlertDialog.Builder(
							CPV_Gallery_Form.this);
					backBuilder1.setTitle(getResources().getString(
							R.string.CPV_ProgressDialogTitleMsg));
					backBuilder1.setMessage(getResources().getString(
							R.string.do_you_want_to_delete_sel_images));
					backBuilder1.setCancelable(false);
					backBuilder1.setPositiveButton(R.string.eng_dialog_Yes,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									try 
									{									
										 // Builds a body such as
										 // {"JSON":{"dt_ImgDtls":[{"RefID":"12"},{"RefID":"15"}]}}
										 // from two checked tiles, with each RefID kept as a
										 // string.
										 JSONArray jsonrefidarray = new JSONArray();
										 for(int i = 0; i < imagesMarkedForDeletion.size(); i++)
										 {
											 JSONObject jsonObjectRefid = new JSONObject();
											 jsonObjectRefid.put("RefID", imagesMarkedForDeletion.get(i));									 
											 jsonrefidarray.put(jsonObjectRefid);										 
										 }
										 
										JSONObject fileObj = new JSONObject();
										fileObj.put("dt_ImgDtls", jsonrefidarray);
										JSONObject jsonObject = new JSONObject();
										jsonObject.put("JSON", fileObj);
										ImageDetailRecords = jsonObject.toString();
										
										// ImageDetailRecords is set just above, so the task reads
										// the current selection.
										callAsyncTaskgetdeleteGlosmemberImageWebService();
									} catch (JSONException e)
									{
										e.printStackTrace();
									}	
								}
							});
					backBuilder1.setNegativeButton(R.string.eng_dialog_No,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog,
										int which)
								{
									
								}
							});
					backBuilder1.show();
			}			
			return true;
		}

		public void onItemCheckedStateChanged(ActionMode mode, int position,
				long id, boolean checked)
		{
			// The checked count comes from the grid itself, not from imagesMarkedForDeletion, so
			// the subtitle follows the grid's own selection.
			int selectCount = mGrid.getCheckedItemCount();			
			if(checked)
				imagesMarkedForDeletion.add(String.valueOf(CPV_Common.cpv2ImageModelList.get(position).getRefid()));				
			else
				imagesMarkedForDeletion.remove(String.valueOf(CPV_Common.cpv2ImageModelList.get(position).getRefid()));
				
			switch (selectCount)
			{
			case 1:
				mode.setSubtitle(getResources().getString(
						R.string.eng_Oneitemselected));
				break;
			default:
				// For example, three checked tiles show "3" followed by the items-selected text.
				// Zero also takes this branch.
				mode.setSubtitle(""
						+ selectCount
						+ getResources().getString(
								R.string.eng_itemsselected));
				break;
			}
		}
	}

	private void getdeleteGroupImage()
	{
		String status_val = "";
		try
		{
			XMLParser parser = new XMLParser();
			String xml = Common.XML_STRING;
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList responseNodes = doc.getElementsByTagName("Response");

			// As in the list parse, the last Response node decides the status, and no Response
			// node means failure.
			for (int i = 0; i < responseNodes.getLength(); i++)
			{
				Element e = (Element) responseNodes.item(i);
				status_val = parser.getValue(e, "Status");
				String errmessage = parser.getValue(e, "ErrMsg");
				ErrMessage = errmessage;
				Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
				Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
			}
			if (status_val.equalsIgnoreCase("1"))
			{
				isValid_Response = true;
			} else
			{
				isValid_Response = false;
			}

		}	catch (NullPointerException npe)
		{
			npe.printStackTrace();
			// Unlike the list parse, this path also clears the flag, so the delete is reported as
			// failed.
			isValid_Response = false;
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
		}
	}

	private class AsyncTaskdeleteGlosMemberImage extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(CPV_Gallery_Form.this);
			progressDialog.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg));
			progressDialog.setMessage(getResources().getString(R.string.eng_ProgressDialogProcessingMsg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			String Result = params[0];
			try
			{
				Result = HttpConnectionCPV.DeleteGLOSMember_Image("DeleteGLOSMemImage",
								Common.OperatorID,
								Common.Bank_ID,
								Common.Branch_ID,
								Common.SessionID,
								CPV_Common.currentApplicationfileno,
								CPV_Common.currentMemberID,
								CPV_Common.currentImageTypeID,
								ImageDetailRecords);
			} 
			catch (IllegalStateException | XmlPullParserException
					| NullPointerException | IOException e)
			{
				e.printStackTrace();
				publishProgress(new String[] { "Connection Error" });
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error"))
			{
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// The dialog is dismissed before parsing because getdeleteGroupImage, unlike the list
			// parse, does not dismiss it.
			progressDialog.dismiss();
			getdeleteGroupImage();
			if (isValid_Response)
			{
				// On success this screen starts a fresh copy of itself, which fetches the list
				// again from the server, and closes this copy.
				startActivity(new Intent(CPV_Gallery_Form.this, CPV_Gallery_Form.class));
				finish();
			} else
			{
				showDialog(Failure);
			}
		}

	}

	void callAsyncTaskgetdeleteGlosmemberImageWebService()
	{		
		ConnectionDetector cd = new ConnectionDetector(CPV_Gallery_Form.this);
		// Without a connection only a toast is shown, and the selection and the built JSON are
		// left unused.
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable)
		{
			AsyncTaskdeleteGlosMemberImage deleteGlosMemberImage = new AsyncTaskdeleteGlosMemberImage();
			deleteGlosMemberImage.execute(Server_Result);
		} 
		else
		{
			Toast.makeText(CPV_Gallery_Form.this,
					R.string.please_check_network_connectivity,
					Toast.LENGTH_LONG).show();
		}
	}
}
