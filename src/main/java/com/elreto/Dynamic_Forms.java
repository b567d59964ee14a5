/*
 * Runs a chain of forms sent by the server. onCreate stores and shows DynamicCommon.XML_STRING. A
 * list-row tap or an entry button then calls Get_Next_Form, which runs AsyncTaskGetUI_WebService.
 * A reply with a Form goes through Save_Form, which records it in TDS with the ID of the form it
 * came from, and then through Show_Form, which rebuilds the views. The steps share state through
 * DynamicCommon statics (CurrrentFormID, Response_Parameter, SelectionID, Parameter) and through
 * selectionList and fieldList. Back redraws the stored XML of the previous form without calling
 * the server.
 */
package com.elreto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotia.database.Trucell_DataSource;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.webservice.HttpConnection;
import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows the forms the server sends for the dynamic forms module (getDisplayNextUI). Each reply
 * holds one Form: a LIST to choose from, an ENTRY form, a REPORT or IMAGEs. The forms shown are
 * kept in Form_Details_Table, so Back shows the previous one; Home opens a new Main_Menu_Form.
 */
public class Dynamic_Forms extends MyBaseActivity {

	/**
	 * LVform shows LIST, REPORT and IMAGE forms; SVentry and LLentry hold ENTRY forms. Show_Form
	 * makes exactly one of the two visible.
	 */
	private ListView LVform;
	private ScrollView SVentry;
	private LinearLayout LLentry;
	/**
	 * Holds one row for each form in the history: its ID, the ID it was reached from, its XML and
	 * its title.
	 */
	private Trucell_DataSource TDS;
	/**
	 * Shown in onPreExecute and dismissed either in onProgressUpdate on a connection error or in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;
	private AsyncTaskGetUI_WebService Get_UI_Details;
	/**
	 * The dialog ID for showDialog. The OK button calls removeDialog, so the next showDialog
	 * builds a new dialog with the current ErrMessage instead of reusing the old one.
	 */
	private static final int Failure = 1;
	private String ErrMessage = "";
	/**
	 * Passed as params[0] to the task, which returns it unchanged when the request throws.
	 */
	private final String Server_Result = "";
	private Boolean isNetworkAvailable = false;
	/** SelectionID of each Item of the form shown, in order. */
	private ArrayList<String> selectionList = new ArrayList<String>();
	/** Name, Caption and Mandatory of each Field of the form shown; its EditText has id LinearLayoutID + index. */
	private ArrayList<String[]> fieldList = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_forms);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		LVform = (ListView) findViewById(R.id.dynamic_formLV);
		SVentry = (ScrollView) findViewById(R.id.dynamic_formSV);
		LLentry = (LinearLayout) findViewById(R.id.dynamic_formLL);
		TDS = new Trucell_DataSource(getApplicationContext());

		// The first form is the reply Main_Menu_Form received; the history starts again with it.
		TDS.delete_Form_Details_Table();
		DynamicCommon.CurrrentFormID = "";
		Save_Form(DynamicCommon.XML_STRING);
		DynamicCommon.HomeFormID = DynamicCommon.CurrrentFormID;
		Show_Form(DynamicCommon.XML_STRING);

		// The listener is set once but reads selectionList at the moment of the tap, so it always
		// uses the Items of the form shown at that time.
		LVform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the rows of a LIST form are choices; report and image rows are not.
				if (position < selectionList.size()) {
					// A list choice sends the form's Response_Parameter unchanged; only ENTRY
					// submissions add field values to it.
					Get_Next_Form(selectionList.get(position), DynamicCommon.Response_Parameter);
				}
			}
		});
	}

	/**
	 * Adds the form of a reply to the history, reached from the form shown now, and makes it the
	 * current form. A form already in the history drops the forms shown after it.
	 */
	private void Save_Form(String xml) {
		XMLParser parser = new XMLParser();
		// Callers pass XML holding at least one Form (onPostExecute checks for one); only the
		// first is used.
		Element form = (Element) parser.getDomElement(xml).getElementsByTagName("Form").item(0);
		String formId = parser.getValue(form, "FormID");
		String prevId = DynamicCommon.CurrrentFormID;
		// A form already in the history means the user has come back round to it. Walking back
		// from the current form deletes each later form until the loop reaches formId or runs out.
		// Then formId's own row is removed, keeping its original predecessor, so it can be
		// inserted again. Take a history A←B←C with C current and a reply of A: C and B are
		// deleted, prevId becomes A's predecessor "", and the history is A alone.
		if (TDS.check_Form_Detail_Table(formId)) {
			while (!prevId.equalsIgnoreCase(formId) && !prevId.equalsIgnoreCase("")) {
				String id = prevId;
				prevId = TDS.get_Prev_Form_ID(id);
				TDS.delete_Form_Details_SingleRecord_Temp_Table(id);
			}
			prevId = TDS.get_Prev_Form_ID(formId);
			TDS.delete_Form_Details_SingleRecord_Temp_Table(formId);
		}
		// For a new form, prevId is still the form shown until now, so the new row links back to
		// it.
		TDS.Insert_INTO_Form_Detail_Table(new Form_Data_Table(formId, prevId, xml, parser.getValue(form, "Title")));
		DynamicCommon.PreviousFormID = prevId;
		DynamicCommon.CurrrentFormID = formId;
		Log.d("Br.Net", "Form " + formId + " reached from " + prevId);
	}

	/** Renders the Form of a reply with the renderer its FormType needs. */
	private void Show_Form(String xml) {
		XMLParser parser = new XMLParser();
		Element form = (Element) parser.getDomElement(xml).getElementsByTagName("Form").item(0);
		String formType = parser.getValue(form, "FormType");
		// Response_Parameter becomes the prefix of the next request, both for list taps and for
		// Submit_Entry.
		DynamicCommon.Form_ID = parser.getValue(form, "FormID");
		DynamicCommon.headermessage = parser.getValue(form, "Title");
		DynamicCommon.Response_Parameter = parser.getValue(form, "ResponseParameter");
		getSupportActionBar().setTitle(DynamicCommon.headermessage);
		Log.d("Br.Net", "Form " + DynamicCommon.Form_ID + " type " + formType);

		// The Items and Fields of the previous form are dropped before the new one is read, so
		// stale IDs cannot be sent.
		selectionList.clear();
		fieldList.clear();
		LLentry.removeAllViews();
		ArrayList<String> texts = new ArrayList<String>();
		// getElementsByTagName finds Item elements at any depth under the Form, in document order,
		// which matches the row order.
		NodeList items = form.getElementsByTagName("Item");
		for (int i = 0; i < items.getLength(); i++) {
			Element e = (Element) items.item(i);
			selectionList.add(parser.getValue(e, "SelectionID"));
			texts.add(parser.getValue(e, "Text"));
		}
		// Only ENTRY uses the scroll view; every other type, including one not handled below,
		// leaves the list visible.
		LVform.setVisibility(formType.equalsIgnoreCase("ENTRY") ? View.GONE : View.VISIBLE);
		SVentry.setVisibility(formType.equalsIgnoreCase("ENTRY") ? View.VISIBLE : View.GONE);

		if (formType.equalsIgnoreCase("LIST")) {
			LVform.setAdapter(new SimpleAdapter(this, texts, R.layout.simple_list_row_layout));
		} else if (formType.equalsIgnoreCase("ENTRY")) {
			NodeList fields = form.getElementsByTagName("Field");
			for (int i = 0; i < fields.getLength(); i++) {
				Element e = (Element) fields.item(i);
				String[] field = { parser.getValue(e, "Name"), parser.getValue(e, "Caption"), parser.getValue(e, "Mandatory") };
				fieldList.add(field);
				TextView caption = new TextView(this);
				// A Mandatory value of "1" adds " *" to the caption; Submit_Entry uses the same
				// test.
				caption.setText(field[2].equalsIgnoreCase("1") ? field[1] + " *" : field[1]);
				EditText value = new EditText(this);
				// Submit_Entry finds field i by this same ID, so fieldList and these views must
				// keep the same order.
				value.setId(DynamicCommon.LinearLayoutID + i);
				LLentry.addView(caption);
				LLentry.addView(value);
			}
			// On an ENTRY form each Item becomes a button; its SelectionID is copied into a final
			// local so each button sends its own choice.
			for (int i = 0; i < texts.size(); i++) {
				final String selectionId = selectionList.get(i);
				Button button = new Button(this);
				button.setText(texts.get(i));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Submit_Entry(selectionId);
					}
				});
				LLentry.addView(button);
			}
			// The list is hidden and the buttons hold their own IDs, so the shared list is emptied
			// for entry forms.
			selectionList.clear();
		} else if (formType.equalsIgnoreCase("REPORT")) {
			ArrayList<String> columns = new ArrayList<String>();
			ArrayList<String> widths = new ArrayList<String>();
			NodeList columnNodes = form.getElementsByTagName("Column");
			for (int i = 0; i < columnNodes.getLength(); i++) {
				columns.add(parser.getValue((Element) columnNodes.item(i), "Name"));
				widths.add(parser.getValue((Element) columnNodes.item(i), "Width"));
			}
			ArrayList<String> headers = new ArrayList<String>();
			ArrayList<String> rows = new ArrayList<String>();
			Hashtable<Integer, ArrayList<String>> values = new Hashtable<Integer, ArrayList<String>>();
			NodeList groups = form.getElementsByTagName("Group");
			for (int g = 0; g < groups.getLength(); g++) {
				Element e = (Element) groups.item(g);
				headers.add(parser.getValue(e, "Header"));
				ArrayList<String> groupValues = new ArrayList<String>();
				NodeList valueNodes = e.getElementsByTagName("Value");
				for (int v = 0; v < valueNodes.getLength(); v++) {
					groupValues.add(parser.getElementValue(valueNodes.item(v)));
				}
				// Groups are keyed by their index g. The row count that follows is a rounded-up
				// division; for example, 7 values in 3 columns give (7+3-1)/3 = 3 rows.
				values.put(g, groupValues);
				// Values run row by row; a short last row leaves its cells empty.
				rows.add(String.valueOf((groupValues.size() + columns.size() - 1) / columns.size()));
			}
			// headers, values and rows line up by group index, and columns and widths line up by
			// column index.
			LVform.setAdapter(new ReportsAdapter(this, headers, columns, new ArrayList<String>(), "no", values,
					String.valueOf(columns.size()), "", new ArrayList<String>(), String.valueOf(headers.size()), rows, widths));
			selectionList.clear();
		} else if (formType.equalsIgnoreCase("IMAGE")) {
			ArrayList<String> captions = new ArrayList<String>();
			ArrayList<String> images = new ArrayList<String>();
			NodeList imageNodes = form.getElementsByTagName("Image");
			for (int i = 0; i < imageNodes.getLength(); i++) {
				captions.add(parser.getValue((Element) imageNodes.item(i), "Caption"));
				images.add(parser.getValue((Element) imageNodes.item(i), "Data"));
			}
			// Captions and image data line up by the index of their Image element.
			LVform.setAdapter(new ImageAdapter(this, captions, images));
			selectionList.clear();
		}
	}

	/** Sends the entered values after the ones the form asked back; a mandatory field left empty is refused. */
	private void Submit_Entry(String selectionId) {
		// Each field adds "Name,value;" after the form's parameter, with the value trimmed. If the
		// parameter is "P;" and the fields are Amt=100 and an empty optional Ref, the result is
		// "P;Amt,100;Ref,;".
		String parameter = DynamicCommon.Response_Parameter;
		for (int i = 0; i < fieldList.size(); i++) {
			String value = ((EditText) findViewById(DynamicCommon.LinearLayoutID + i)).getText().toString().trim();
			if (value.equalsIgnoreCase("") && fieldList.get(i)[2].equalsIgnoreCase("1")) {
				ErrMessage = getResources().getString(R.string.eng_dynamic_enter) + " " + fieldList.get(i)[1];
				// The first empty mandatory field stops the loop and nothing is sent.
				showDialog(Failure);
				return;
			}
			parameter = parameter + fieldList.get(i)[0] + "," + value + ";";
		}
		Get_Next_Form(selectionId, parameter);
	}

	private void Get_Next_Form(String selectionId, String parameter) {
		// These are stored before the task starts because doInBackground reads them from
		// DynamicCommon.
		DynamicCommon.SelectionID = selectionId;
		DynamicCommon.Parameter = parameter;
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// Without a connection only a toast is shown; the current form and the history stay as
		// they are.
		isNetworkAvailable = cd.isConnectingToInternet();
		if (isNetworkAvailable) {
			Get_UI_Details = new AsyncTaskGetUI_WebService();
			Get_UI_Details.execute(Server_Result);
		} else {
			Toast.makeText(this, R.string.eng_checknetworkconnectivity, Toast.LENGTH_LONG).show();
		}
	}

	/** Back shows the form the current one was reached from; on the first form it goes home. */
	private void Back_Button_Navigation() {
		// An empty previous ID marks the first form of this screen, so Back leaves to the main
		// menu.
		String prevId = TDS.get_Prev_Form_ID(DynamicCommon.CurrrentFormID);
		if (prevId.equalsIgnoreCase("")) {
			Home_Navigation();
			return;
		}
		// The current row is deleted before moving back, so going forward again adds it as a new
		// form.
		TDS.delete_Form_Details_SingleRecord_Temp_Table(DynamicCommon.CurrrentFormID);
		DynamicCommon.PreviousFormID = TDS.get_Prev_Form_ID(prevId);
		// This lookup runs before Show_Form, which renders DynamicCommon.Form_XML_String.
		TDS.get_Form_Details(prevId);
		DynamicCommon.CurrrentFormID = prevId;
		Show_Form(DynamicCommon.Form_XML_String);
	}

	/** The Main_Menu_Form that started this screen closed its tables, so a new one is opened. */
	private void Home_Navigation() {
		// The history is cleared so a later visit starts from its own first form.
		TDS.delete_Form_Details_Table();
		Intent intent = new Intent(getApplicationContext(), Main_Menu_Form.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Without IsHomeButtonReq no menu items are added; returning true still lets the menu
		// show.
		if (DynamicCommon.IsHomeButtonReq) {
			getMenuInflater().inflate(R.menu.dynamic_forms_menu, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow acts like the back key.
			Back_Button_Navigation();
			return true;
		case R.id.menu_home:
			Home_Navigation();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("Br.Net", "IN On BAck Pressed...........");
		Back_Button_Navigation();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// An unknown ID returns null, so no dialog is built.
		AlertDialog dialog = null;
		switch (id) {
		case Failure:
			dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.eng_dynamic_forms))
					.setMessage(ErrMessage).setCancelable(false)
					.setPositiveButton(R.string.eng_dialog_Ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The server's ErrMsg is compared with the two session messages; if it
							// matches either, the login screen is opened. Either way the dialog is
							// removed.
							if (ErrMessage.equalsIgnoreCase(DynamicCommon.Session_Expired) || ErrMessage.equalsIgnoreCase(DynamicCommon.InvalidSession_ID)) {
								Intent intent = new Intent(getApplicationContext(), Login_Home_Form.class);
								startActivity(intent);
							}
							removeDialog(Failure);
						}
					}).create();
			break;
		}
		return dialog;
	}

	/** Sends the choice and the values of the form shown and shows the form the server answers with. */
	private class AsyncTaskGetUI_WebService extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The indeterminate progress dialog covers the screen until the reply or the error is
			// handled.
			progressDialog = ProgressDialog.show(Dynamic_Forms.this,
					getResources().getString(R.string.eng_BankersRealmNet),
					getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Starts as the empty Server_Result, and remains so if the request throws.
			String Result = params[0];
			try {
				// The request carries the form shown now, the session identity, and the choice and
				// values stored by Get_Next_Form.
				Result = HttpConnection.send_getUI_Request("getDisplayNextUI", DynamicCommon.CurrrentFormID,
						Common.Bank_ID, Common.OperatorID, Common.SessionID, DynamicCommon.SelectionID,
						DynamicCommon.Parameter, Common.AppID);
			} catch (IllegalStateException e) {
				// The error is published because the dialog has to be shown from the UI thread.
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			} catch (IOException e) {
				publishProgress("Connection Error");
				e.printStackTrace();
			}
			return Result;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("Connection Error")) {
				// Cancelling makes AsyncTask skip onPostExecute, so the unchanged empty result is
				// not parsed as a reply.
				cancel(true);
				progressDialog.dismiss();
				ErrMessage = getResources().getString(R.string.eng_connectionerrorsameactivity);
				showDialog(Failure);
			}
		}

		@Override
		protected void onPostExecute(String response) {
			progressDialog.dismiss();
			String status_val = "";
			try {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(response);
				NodeList n = doc.getElementsByTagName("Response");
				// If there are several Response elements, the last one sets the status and the
				// message.
				for (int i = 0; i < n.getLength(); i++) {
					Element e = (Element) n.item(i);
					status_val = parser.getValue(e, "Status");
					ErrMessage = parser.getValue(e, "ErrMsg");
					Log.d("Br.Net", "Status:::::" + status_val);
					Log.d("Br.Net", "ErrMsg:::" + ErrMessage);
				}
				// A form is shown only for status "1" with a Form present. Status "1" without a
				// Form gets the not-found message; any other status shows the server's ErrMsg.
				if (status_val.equalsIgnoreCase("1") && doc.getElementsByTagName("Form").getLength() > 0) {
					// Save_Form must run before Show_Form because it links the new form to the
					// CurrrentFormID that is still current.
					Save_Form(response);
					Show_Form(response);
				} else {
					if (status_val.equalsIgnoreCase("1")) {
						ErrMessage = getResources().getString(R.string.eng_FormDetailsNotFound);
					}
					showDialog(Failure);
				}
			} catch (NullPointerException npe) {
				npe.printStackTrace();
				ErrMessage = getResources().getString(R.string.eng_Invalid_response_server);
				showDialog(Failure);
			}
		}
	}
}
