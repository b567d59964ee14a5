/*
 * Works in three stages. Load_ScreenWidgets shows the member name and any image being replaced.
 * The camera result becomes capturedImage. The save menu then runs AsyncTaskPostCPVMemberImage,
 * whose onPostExecute parses the reply through getPostMemberImageResponse. Every failure goes
 * through one dialog, id Failure, whose text is whatever ErrMessage holds when it is built. The
 * member, image type and replace target are read from CPV_Common, and a successful upload clears
 * the replace target there.
 */
package com.talmerio.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.talmerio.util.CPV_Common;
import com.talmerio.webservices.HttpConnectionCPV;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Takes a member image of CPV_Common.currentImageTypeID with the camera app and uploads it.
 * CPV2_MemberImage_RefID "" adds a new image, a RefID replaces that image (CPV2_MemberImage holds
 * it and is shown until a new picture is taken). The image is sent as the JPEG's bytes, signed
 * decimals joined by ",", the form CPV_Gallery_Form decodes. After the upload the gallery opens
 * and fetches the images again.
 */
public class CPV_Camera_Form extends MyBaseActivity
{
	/**
	 * Dialog id that onCreateDialog builds for; it is the only dialog this screen has.
	 */
	private static final int Failure = 1;
	/**
	 * Request code that onActivityResult checks to know the result came from the camera intent.
	 */
	private static final int CAMERA_REQUEST = 1888;

	private ImageView imageIV;
	private ProgressDialog progressDialog;
	private String ErrMessage = "", Server_Result = "";
	/**
	 * Comma-joined byte string of the last captured JPEG. It stays "" until a picture is returned,
	 * and the save menu refuses to upload while it is "".
	 */
	private String capturedImage = "";
	private Boolean isValid_Response = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Common.getlanuguage(this, Common.languageID);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cpv_camera_form);
		CPV_Common.getactionbar(this, getResources().getString(R.string.eng_cpv_cameraform));
		Load_ScreenWidgets();
	}

	private void Load_ScreenWidgets()
	{
		TextView headingTV = (TextView) findViewById(R.id.cpv_camera_headingTV);
		imageIV = (ImageView) findViewById(R.id.cpv_camera_IV);
		Button captureBT = (Button) findViewById(R.id.cpv_camera_capture_BT);
		headingTV.setText(CPV_Common.currentMemberName);

		// The image being replaced, in the gallery's byte-string form
		if (!CPV_Common.CPV2_MemberImage.equalsIgnoreCase(""))
		{
			// Each entry is a signed decimal byte, so a byte 0xFF is stored as "-1" and
			// Byte.valueOf must accept -128 to 127; trim drops any spaces around the commas.
			String[] strings = CPV_Common.CPV2_MemberImage.split(",");
			byte[] bytes = new byte[strings.length];
			for (int j = 0; j < strings.length; j++)
			{
				bytes[j] = Byte.valueOf(strings[j].trim());
			}
			imageIV.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}

		captureBT.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture returns RESULT_CANCELED and leaves capturedImage and the shown image
		// unchanged.
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null)
		{
			// The intent gives no output file, so the camera app returns the picture as a Bitmap
			// under the "data" extra.
			Bitmap photo = (Bitmap) data.getExtras().get("data");
			imageIV.setImageBitmap(photo);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			StringBuilder image = new StringBuilder();
			for (byte b : stream.toByteArray())
			{
				// No comma goes before the first value, so bytes -1, -40, 0 give "-1,-40,0", the
				// same form that Load_ScreenWidgets splits.
				image.append(image.length() == 0 ? "" : ",").append(b);
			}
			capturedImage = image.toString();
			Log.d("Br.Net", "Captured image bytes:::" + stream.size());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.savemenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			BacK_Button_Navigation();
			return true;
		case R.id.menu_save:
			if (capturedImage.equalsIgnoreCase(""))
			{
				ErrMessage = getResources().getString(R.string.eng_cpv_captureimage_msg);
				showDialog(Failure);
			} else if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet())
			{
				// Server_Result is passed in only as the value that doInBackground returns when
				// the call throws.
				new AsyncTaskPostCPVMemberImage().execute(Server_Result);
			} else
			{
				Toast.makeText(this, R.string.please_check_network_connectivity, Toast.LENGTH_LONG).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		BacK_Button_Navigation();
	}

	/**
	 * Nothing saved: a first image of its type came from the image list, which is still open;
	 * otherwise the gallery was closed and is shown again from the list it left in memory.
	 */
	private void BacK_Button_Navigation()
	{
		if (CPV_Common.cpv2ImageModelList.size() > 0)
		{
			CPV_Common.isFromCPV_Camera_Form = true;
			startActivity(new Intent(getApplicationContext(), CPV_Gallery_Form.class));
		}
		finish();
	}

	/**
	 * Reads the reply from Common.XML_STRING, not from the task's result. With several Response
	 * elements the last one's Status and ErrMsg win, and only Status "1" counts as success. With
	 * no Response element the status stays "", so the upload counts as failed and ErrMessage is
	 * left unchanged.
	 */
	private void getPostMemberImageResponse()
	{
		String status_val = "";
		try
		{
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(Common.XML_STRING);
			NodeList n = doc.getElementsByTagName("Response");
			for (int i = 0; i < n.getLength(); i++)
			{
				Element e = (Element) n.item(i);
				status_val = parser.getValue(e, "Status");
				ErrMessage = parser.getValue(e, "ErrMsg");
				Log.d("Br.Net", "Status:::::" + status_val);
				Log.d("Br.Net", "ErrMsg:::" + ErrMessage);
			}
			isValid_Response = status_val.equalsIgnoreCase("1");
		} catch (NullPointerException npe)
		{
			npe.printStackTrace();
			ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
			isValid_Response = false;
		}
		// The dialog is dismissed on every path, because onPostExecute calls this method before it
		// decides what to show.
		progressDialog.dismiss();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
		case Failure:
			Log.d("check.2.Dialog..", "IN Dialog Interface");
			dialog = new AlertDialog.Builder(CPV_Camera_Form.this)
					.setTitle(getResources().getString(R.string.CPV_ProgressDialogTitleMsg))
					.setMessage(ErrMessage)
					.setCancelable(false)
					.setPositiveButton(R.string.eng_dialog_Ok, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							// When the session has ended, OK also opens the logged-out home; this
							// screen is not finished here.
							if (ErrMessage.equalsIgnoreCase(Common.Session_Expired)
									|| ErrMessage.equalsIgnoreCase(Common.InvalidSession_ID))
							{
								Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
								startActivity(intent);
							}
							// The dialog is built once per id and then reused, so removing it
							// makes the next failure build a new one with the current ErrMessage.
							removeDialog(Failure);
						}
					}).create();
			break;
		}
		return dialog;
	}

	/**
	 * Uploads the captured image; on success the gallery of this image type opens and fetches the
	 * images again.
	 */
	private class AsyncTaskPostCPVMemberImage extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(CPV_Camera_Form.this);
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
				Result = HttpConnectionCPV.Post_GLOS_CPV2_MemberImage("postGLOSMemberImage", Common.Bank_ID,
						Common.Branch_ID, Common.SessionID, Common.OperatorID,
						CPV_Common.currentApplicationfileno, CPV_Common.currentMemberID,
						CPV_Common.currentImageTypeID, capturedImage, CPV_Common.CPV2_MemberImage_RefID);
			} catch (IllegalStateException | XmlPullParserException | NullPointerException | IOException e)
			{
				// Reported through publishProgress because doInBackground runs off the UI thread
				// and can't show the dialog itself.
				publishProgress("Connection Error");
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
				// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
				// this connection error dialog is the only result shown.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			getPostMemberImageResponse();
			super.onPostExecute(result);
			if (isValid_Response)
			{
				// Clearing the stored image and its RefID makes the next camera visit add a new
				// image instead of replacing this one.
				CPV_Common.isNewImage = false;
				CPV_Common.CPV2_MemberImage = "";
				CPV_Common.CPV2_MemberImage_RefID = "";
				startActivity(new Intent(getApplicationContext(), CPV_Gallery_Form.class));
				finish();
			} else
			{
				showDialog(Failure);
			}
		}
	}
}
