/*
 * Runs a registration screen that collects an institution ID, a challenge code of up to six digits
 * and an app instance, checks them, and then registers the device in two chained background tasks.
 * The first task sends the registration request, parses the XML reply from Common.XML_STRING and
 * stores the bank row. On success it starts the second task, which fetches device and operator
 * details, stores them and shows a dialog that opens either the login screen or the device
 * registration screen. The two tasks share state with the UI through instance fields (Bank_Id,
 * Chalenge_Code, App_Instance, isValid_Response, Error_Message, Status_Value). One connection
 * failure leads to a retry against the second server URL, and a second one closes the app's task.
 */
package com.quabedor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennotia.database.Bank_Details;
import com.fennotia.database.Device_Details;
import com.fennotia.database.Mpin_Details_Table;
import com.fennotia.util.Common;
import com.fennotia.util.ConnectionDetector;
import com.fennotia.util.XMLParser;
import com.fennotia.util.XML_PullParser;
import com.fennotia.webservice.HttpConnection;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParserException;

public class BankID_Reg_Form extends Activity {

    /**
     * Each click or retry creates a new task, because an AsyncTask instance can be executed only
     * once.
     */
    AsyncTask_Bank_Reg_WebService Bank_Registration;
    AsyncTask_Get_User_Details_WebService Device_Details;
    private EditText BankID;
    private EditText chalengecode;
    private Spinner instance_spinner;
    private Button btn_OK;
    Bank_Details bank_details;
    Device_Details device_details;
    Mpin_Details_Table mpin_details_table;
    /**
     * Set by the spinner. The placeholder "--Select--" fails validation, and any other value is
     * appended to the typed ID to form Bank_Id.
     */
    private String App_Instance="";
    private String Chalenge_Code ="";
    private String Device_ID ="";
    private String Device_Model_Name="";
    /**
     * Result of the last validation. The retry dialog and the first task's onPostExecute read it
     * again without validating a second time.
     */
    private Boolean isValid = false;
    /**
     * Written by getServerData. It is true only when the reply's Status was "1", and onPostExecute
     * uses it to choose between chaining the second task and showing a failure.
     */
    private Boolean isValid_Response = false;
    /**
     * Chooses where the success dialog goes: true opens the login screen, false opens the device
     * registration screen.
     */
    private Boolean isDevice_Details_Present = false;
    private boolean isNetworkAvailable = false;
    /**
     * Shared message slot. Validation, getServerData and the failure paths write it, and the
     * Failure dialogs display whatever it holds when they are built.
     */
    private String Error_Message = "";
    /**
     * Status text from the last parsed Response. An empty value is treated as "no usable reply"
     * and triggers the connection-retry path.
     */
    private String Status_Value = "";
    /**
     * Passed as params[0] to both tasks. Its value becomes the task result whenever the request
     * throws.
     */
    private String Server_Result = "";
    /**
     * Overwritten on each valid click with the typed ID plus the App_Instance suffix. That
     * combined value is sent to the server and saved as the bank row's key.
     */
    private String Bank_Id="BankID";
    private String Bank_Id_EditText="";
    /**
     * Dialog ids for showDialog and onCreateDialog. TEXT_ID is also used as the view id of the
     * activation-code input.
     */
    private static final int TEXT_ID = 0;
    private static final int Activation_Code = 0;
    private static final int Success = 1;
    private static final int Failure = 2;
    private static final int Act_Info = 5;
    private static final int Failure_Network = 6;
    /**
     * Status is only read in log lines. ErrMsg receives the device-details reply's ErrMsg.
     */
    private static String Status ="";
    private static String ErrMsg ="";
    private static String EditText_Act_Code ="";
    /**
     * Counts connection failures from the first task. After the first failure OK retries, and
     * after the second OK calls finishAffinity.
     */
    private int connectionattempt=0;

    /**
     * Shown by the first task's onPreExecute and kept open across the chain into the second task.
     * Whichever path ends the flow dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bank_id_registration_form);

        // The three database helpers are opened here. bank_details is closed on back press or when
        // the success dialog navigates on, and the other two are closed in onDestroy.
        bank_details = new Bank_Details(this);
        bank_details.openDataBase();

        device_details = new Device_Details(this);
        device_details.openDataBase();

        mpin_details_table = new Mpin_Details_Table(this);
        mpin_details_table.openDataBase();


        // ANDROID_ID is sent to the server as this device's identifier in the registration
        // request.
        Device_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Device_Model_Name = getDeviceName();

        // CS_URL is a shared static field, and a retry may have switched it to CS_URL2. Each new
        // screen starts again from the primary URL.
        Common.CS_URL=Common.CS_URL1;
        Log.d("Br.Net","Connection URL Reset to URLl"+Common.CS_URL);

        // Widgets must be bound before click_Events, because the listeners it installs read these
        // fields.
        load_Screen_Widgets();
        click_Events();
    }

    private void load_Screen_Widgets()
    {
        BankID= (EditText) findViewById(R.id.editText_bank_id);
        chalengecode = (EditText) findViewById(R.id.bank_id_edittext_challengecode);
        instance_spinner = (Spinner) findViewById(R.id.bank_id_spinner);

        BankID.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The challenge code uses a numeric keypad, is masked like a password and is cut to at
        // most six characters by the length filter.
        chalengecode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_CLASS_NUMBER);
        chalengecode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        InputFilter filterArray[] = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(6);
        chalengecode.setFilters(filterArray);

        // The ID field drops any inserted text that contains a non-alphanumeric character (see
        // filter below).
        BankID.setFilters(new InputFilter[] {filter});

        btn_OK =(Button)findViewById(R.id.btn_bank_id_reg);
    }

    @Override
    protected void onDestroy()
    {
        device_details.closeDataBase();
        mpin_details_table.closeDataBase();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        Log.d("Br.Net","IN On BAck Pressed...........");
        // Clears a shared result vector in Common so that stale test-call results do not carry
        // over after leaving this screen.
        Common.Test_Web_Service_Result.removeAllElements();
        bank_details.closeDataBase();
        super.onBackPressed();
    }

    private void click_Events()
    {
        instance_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id)
            {
                // Position 0 is the placeholder entry. Positions 1 to 3 map to the three instance
                // names in Common, and any other position leaves App_Instance unchanged.
                if(position==0)
                {
                    App_Instance="--Select--";
                }
                else if (position==1)
                {
                    App_Instance= Common.LiveInstance;
                }
                else if(position==2)
                {
                    App_Instance= Common.UatInstance;
                }
                else if(position==3)
                {
                    App_Instance= Common.NewBuildInstance;
                }
            }
            public void onNothingSelected(AdapterView<?> parent)
            {

            }

        });

        btn_OK.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Field values are copied into instance fields here because Validate_Fields and
                // the background task read the fields, not the widgets.
                Bank_Id_EditText = BankID.getText().toString();
                Chalenge_Code = chalengecode.getText().toString();

                isValid = Validate_Fields();
                Log.d("Br.Net","BankID="+Bank_Id+ ";  Validation Value"+String.valueOf(isValid));
                Bank_Registration = new AsyncTask_Bank_Reg_WebService();
                if(isValid)
                {
                    // Example: typed ID "105" with instance value X gives Bank_Id "105" followed
                    // by X. This combined value goes into the request and into the bank table.
                    Bank_Id=Bank_Id_EditText+App_Instance;
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    isNetworkAvailable = cd.isConnectingToInternet();
                    if (isNetworkAvailable)
                    {
                        // The task runs only after validation and a connectivity check pass.
                        // Otherwise a toast explains why nothing was sent.
                        Bank_Registration.execute(Server_Result);
                        Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
                    }

                    else
                    {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getBaseContext(),Error_Message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks the ID, then the challenge code, then the instance, in that order. Only the first
     * failing check sets Error_Message, so with every field blank the user sees the institution-ID
     * message.
     */
    private boolean Validate_Fields()
    {
        boolean isValid = false;
        Log.d("Br.Net","check...Validate_Fields");
        if((!Bank_Id_EditText.equals(null)) && (!Bank_Id_EditText.equalsIgnoreCase("")))
        {
            if((!Chalenge_Code.equals(null)) && (!Chalenge_Code.equalsIgnoreCase("")))
            {
                if((!App_Instance.equals(null)) && (!App_Instance.equalsIgnoreCase("--Select--")))
                {
                    isValid = true;
                }
                else
                {
                    Log.d("Br.Net","check...BankID."+BankID);
                    Error_Message = getResources().getString(R.string.eng_pleaseselectappinstance);
                }
            }
            else
            {
                Log.d("Br.Net","check...BankID."+BankID);
                Error_Message = getResources().getString(R.string.eng_challengecodecannotbeblank);
            }
        }
        else
        {
            Log.d("Br.Net","check...BankID."+BankID);
            Error_Message = getResources().getString(R.string.eng_institutionidcannotbeblank);
        }
        return isValid;
    }

    /**
     * Managed dialogs are built once per id and then reused, so a dialog whose message comes from
     * Error_Message must be removed with removeDialog before it is shown again, or it would keep
     * its old text.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog=null;
        switch(id)
        {
            case TEXT_ID:
            {
                dialog=Activation_Code_Dialog();
                break;
            }
            case Success:
            {

                Log.d("check.2.Dialog..","IN Dialog Interface");

                dialog = new AlertDialog.Builder(this)
                        .setTitle("Bankers Realm .Net")
                        .setMessage(getResources().getString(R.string.eng_InstitutionIDRegisteredSuccessfully) + "\n\n")
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Both branches close bank_details before leaving. The next screen
                                // depends on whether the device-details reply had Status "1".
                                if(isDevice_Details_Present)
                                {
                                    Intent intent = new Intent(BankID_Reg_Form.this, Login_Home_Form.class);
                                    startActivity(intent);
                                    bank_details.closeDataBase();
                                }
                                else
                                {
                                    Intent intent = new Intent(BankID_Reg_Form.this, DeviceID_Reg_Form.class);
                                    startActivity(intent);
                                    bank_details.closeDataBase();
                                }
                            }

                        })

                        .create();

                break;
            }
            case Failure:
            {
                Log.d("check.2.Dialog..","IN Dialog Interface");
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Bankers Realm .Net")
                        .setMessage(Error_Message)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Removing the dialog makes the next showDialog(Failure) rebuild
                                // it with the current Error_Message.
                                removeDialog(Failure);

                            }

                        })

                        .create();
                break;
            }
            case Failure_Network:
            {
                Log.d("check.2.Dialog..","IN Dialog Interface111");
                dialog = new AlertDialog.Builder(this)
                        .setTitle("Bankers Realm .Net")
                        .setMessage(Error_Message)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
                        {
                            @SuppressLint("NewApi")
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Trace: first connection failure sets connectionattempt to 1, 1>1
                                // is false, so this branch retries. A second failure sets it to 2,
                                // and OK then closes the task.
                                if(connectionattempt>1)
                                {
                                    finishAffinity();
                                }
                                else {
                                    // Retry the registration against the secondary server URL
                                    Common.CS_URL=Common.CS_URL2;
                                    Bank_Registration = new AsyncTask_Bank_Reg_WebService();
                                    // Uses the isValid and Bank_Id left by the last click; the
                                    // form is not validated again here.
                                    if (isValid) {
                                        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                                        isNetworkAvailable = cd.isConnectingToInternet();
                                        if (isNetworkAvailable) {
                                            Bank_Registration.execute(Server_Result);
                                            Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
                                        } else {
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_CheckNetworkConnectivity), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getBaseContext(), Error_Message, Toast.LENGTH_LONG).show();
                                    }
                                    // Removed so that a later connection failure rebuilds this
                                    // dialog and goes through the attempt check again.
                                    removeDialog(Failure_Network);
                                }

                            }

                        })
                        .create();
                break;
            }
        }
        return dialog;
    }

    /**
     * Builds a dialog with a single text input for an activation code. SEND copies the text into
     * the static EditText_Act_Code, and an empty entry shows dialog Act_Info.
     */
    private Dialog Activation_Code_Dialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Bankers Realm .Net");
        builder.setMessage(getResources().getString(R.string.eng_DeviceIDFormActInfoMsg)+"\n"+getResources().getString(R.string.eng_DeviceIDreceivedthroughsms)+"\n");

        final EditText input = new EditText(this);
        // The input is given TEXT_ID as its view id.
        input.setId(TEXT_ID);
        input.setText("");

        builder.setCancelable(false);
        builder.setView(input);
        builder.setPositiveButton(getResources().getString(R.string.eng_SEND_CAPS), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                String value = input.getText().toString();
                EditText_Act_Code=value;
                Log.d("Br.Net", "User name entered");
                if((EditText_Act_Code.equalsIgnoreCase(null))|| (EditText_Act_Code.equalsIgnoreCase("")))
                {
                    showDialog(Act_Info);
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.eng_CANCEL_CAPS), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                // Canceled.
                input.setText("");
            }
        });
        return builder.create();
    }

    /**
     * Parses the first task's reply from Common.XML_STRING, not from the task's response
     * parameter. Each Response element overwrites Error_Message and Status_Value, so the last one
     * wins. On Status "1" every BankDetails element is saved under the locally built Bank_Id.
     */
    private void getServerData()
    {
        String status_val="";
        String errmessage="";
        try
        {
            // The pull-parser pass runs first, so its exceptions reach the catch blocks before any
            // DOM parsing happens.
            XML_PullParser.Parse_XML_Data(Common.XML_STRING);
            XMLParser parser = new XMLParser();
            String xml = Common.XML_STRING;
            Document doc = parser.getDomElement(xml); // getting DOM element

            NodeList n = doc.getElementsByTagName("Response");
            for (int i = 0; i < n.getLength(); i++)
            {
                Element e = (Element) n.item(i);
                status_val = parser.getValue(e, "Status");
                errmessage = parser.getValue(e, "ErrMsg");
                Error_Message = errmessage;
                Status_Value = status_val;
                Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
                Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
            }

            // Any status other than "1" fails the response. Error_Message then keeps the server's
            // ErrMsg unless the status is blank.
            if (status_val.equalsIgnoreCase("1"))
            {
                NodeList n1 = doc.getElementsByTagName("BankDetails");
                for (int i = 0; i < n1.getLength(); i++)
                {
                    Element e1 = (Element) n1.item(i);
                    String BankUrl = parser.getValue(e1, "BankURL");
                    // BankURL is stored twice, once as the main URL and once as the first
                    // alternate, and BankURL1 becomes the second alternate.
                    String BankUrl_1 = parser.getValue(e1, "BankURL");
                    String BankUrl_2 = parser.getValue(e1, "BankURL1");
                    String ConfigVersion=parser.getValue(e1, "ConfigVersion");
                    Log.d("Br.Net", "BankID:::::" + parser.getValue(e1, "BankID"));
                    Log.d("Br.Net", "BankURL:::" + parser.getValue(e1, "BankURL"));

                    /* Convert and Save it in to DB*/
                    Add_To_Bank_Detail_Table(Bank_Id,BankUrl,"Yes",BankUrl_1,BankUrl_2,ConfigVersion);
                    bank_details.get_Bank_Details();
                }
                isValid_Response = true;

            }
            else
            {
                isValid_Response = false;
                Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":" + ErrMsg);
                if((status_val.equalsIgnoreCase(""))||(status_val.equalsIgnoreCase(null)))
                {
                    // A blank status is treated as a failed connection. onPostExecute checks for
                    // this exact text to choose the retry dialog.
                    Error_Message="Unable to connect to server please retry..";
                }
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
            isValid_Response = false;
            // Clearing Status_Value makes onPostExecute treat a parse failure as a connection
            // failure, which leads to the retry path.
            Status_Value = "";
        } catch (IOException e) {
            e.printStackTrace();
            isValid_Response = false;
            Status_Value = "";
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
            isValid_Response = false;
            Status_Value = "";
        }
    }

    /**
     * Inserts one bank row and then calls the table's check routine. A NumberFormatException is
     * only logged, so a failed insert does not stop the flow.
     */
    public void Add_To_Bank_Detail_Table(String _bankid, String _bankurl,String _isreg,String _bankurl1, String _bankurl2,String _configversion)
    {
        try {
            Log.d("Br.Net","BANKID.....:"+_bankid);
            Log.d("Br.Net","BANK_URL.....:"+_bankurl);
            Log.d("Br.Net","BANK_REG.....:"+_isreg);
            bank_details.Insert_INTO_Bank_Detail_Table(new Bank_Details(_bankid, _bankurl,_isreg,_bankurl1, _bankurl2,_configversion));
            bank_details.check_Bank_Detail_Table();
        }
        catch (NumberFormatException exc)
        {
            Log.d("Br.Net","Exception Here........:"+exc);
        }
    }

    /**
     * Parses the second task's reply. On Status "1" it stores each DeviceDetails element in Common
     * and the device table, and each OperatorDetails element in the MPIN table. Both status
     * outcomes end in the Success dialog; only isDevice_Details_Present differs.
     */
    private void getServerData_Device_Details()
    {
        String status_val="";
        try
        {
            XML_PullParser.Parse_XML_Data(Common.XML_STRING);
            XMLParser parser = new XMLParser();
            String xml = Common.XML_STRING;
            Document doc = parser.getDomElement(xml); // getting DOM element

            NodeList n = doc.getElementsByTagName("Response");
            for (int i = 0; i < n.getLength(); i++)
            {
                Element e = (Element) n.item(i);
                status_val = parser.getValue(e, "Status");
                ErrMsg = parser.getValue(e, "ErrMsg");
                Log.d("Br.Net", "Status:::::" + parser.getValue(e, "Status"));
                Log.d("Br.Net", "ErrMsg:::" + parser.getValue(e, "ErrMsg"));
            }

            if (status_val.equalsIgnoreCase("1")) {
                isDevice_Details_Present = true;


                NodeList n1 = doc.getElementsByTagName("DeviceDetails");
                for (int i = 0; i < n1.getLength(); i++) {
                    Element e1 = (Element) n1.item(i);
                    String deviceid = parser.getValue(e1, "DeviceNo");
                    String devicename = parser.getValue(e1, "DeviceModelName");
                    Log.d("Br.Net", "DeviceNo:::::" + parser.getValue(e1, "DeviceNo"));
                    Log.d("Br.Net", "DeviceModelName:::" + parser.getValue(e1, "DeviceModelName"));
                    // Device values from the reply are copied into shared Common fields before the
                    // insert, so later screens can read them without a database query.
                    Common.Device_ID = deviceid;
                    Common.Device_Model_Name = devicename;
                    Add_To_Device_Detail_Table(Common.Device_ID, Common.Device_Model_Name, "Yes");
                }
                NodeList n2 = doc.getElementsByTagName("OperatorDetails");
                for (int i = 0; i < n2.getLength(); i++)
                {
                    Element e2 = (Element) n2.item(i);
                    String operatorid = parser.getValue(e2, "OperatorID");
                    String operatorname = parser.getValue(e2, "Name");
                    String password = parser.getValue(e2, "Password");
                    String mpin = parser.getValue(e2, "MPin");
                    String mpinmandatory = parser.getValue(e2, "MPinMandatory");
                    String Sessionid = parser.getValue(e2, "SessionID");

                    Common.Logged_Officer_Name = parser.getValue(e2, "OfficerName");
                    Common.Logged_Officer_Language_ID = parser.getValue(e2, "LanguageID");
                    Common.Logged_Officer_Language_Desc = parser.getValue(e2, "LanguageDesc");
                    String sourceBankID = parser.getValue(e2, "BankID");

                    String EnforcePasswordPolicy = parser.getValue(e2, "EnforcePasswordPolicy");
                    String AccountLockoutThreshold = parser.getValue(e2, "AccountLockoutThreshold");
                    String MobileAccountLockAge = parser.getValue(e2, "MobileAccountLockAge");
                    String MobileIssessionrequired = parser.getValue(e2, "IsSessionAgeReq");
                    String MobileSessionAge = parser.getValue(e2, "MobSessionAge");


                    // Combines values from this reply with shared Common fields (AppID,
                    // Officer_ID, Officer_Type_ID). The empty string is passed in the expired-MPIN
                    // slot.
                    Add_To_Mpin_Detail_Table(operatorid, operatorname, password, Common.AppID, mpin, mpinmandatory, "", Sessionid, Common.Officer_ID, Common.Officer_Type_ID, Common.Logged_Officer_Name, Common.Logged_Officer_Language_ID, Common.Logged_Officer_Language_Desc, sourceBankID,EnforcePasswordPolicy,AccountLockoutThreshold,MobileAccountLockAge,MobileIssessionrequired,MobileSessionAge);
                }
                showDialog(Success);
            }
            else
            {
                // A non-"1" status is not shown as an error. It only sends the user to the device
                // registration screen after the success message.
                isDevice_Details_Present = false;
                showDialog(Success);
                Log.d("Br.Net", "else part Status and errr msg:::" + Status + ":" + ErrMsg);
            }
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
            // Every parse failure shows the same connection-error text in the Failure dialog. The
            // progress dialog was already dismissed by onPostExecute.
            Error_Message=getResources().getString(R.string.eng_connectionerrorsameactivity);
            showDialog(Failure);
        } catch (IOException e)
        {
            e.printStackTrace();
            Error_Message=getResources().getString(R.string.eng_connectionerrorsameactivity);
            showDialog(Failure);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            Error_Message=getResources().getString(R.string.eng_connectionerrorsameactivity);
            showDialog(Failure);
        }
    }

    /**
     * Inserts one device row and runs the table check. NumberFormatException is only logged.
     */
    public void Add_To_Device_Detail_Table(String _deviceid, String _devicename, String _isactivated) {
        try {
            Log.d("Br.Net", "DeviceID.....:" + _deviceid);
            Log.d("Br.Net", "Device Name.....:" + _devicename);
            Log.d("Br.Net", "ISActivated.....:" + _isactivated);
            device_details.Insert_INTO_Device_Detail_Table(new Device_Details(_deviceid, _devicename, _isactivated));
            device_details.check_Device_Detail_Table();
        } catch (NumberFormatException exc) {
            Log.d("Br.Net", "Exception Here........:" + exc);
        }
    }

    /**
     * delete_mpin_detail runs before each insert, so when several operators arrive, only the last
     * one inserted remains in the table. Arguments are positional: "true" fills the eleventh
     * constructor slot and "" the fifteenth.
     */
    public void Add_To_Mpin_Detail_Table(String _opid, String _op_name, String _pwd, String _appid, String _mpin, String _ismpinmandatory, String _ismpinexpired, String _sessionId, String operatorid, String operatortype, String officername, String langid, String langdesc, String SourceBankID,String enforcePasswordPolicy,String accountLockoutThreshold,String mobileAccountLockAge,String mobissessionReq,String  sessionage)
    {
        try {

            mpin_details_table.delete_mpin_detail();
            Log.d("Br.Net", "OperatorID.....:" + _opid);
            Log.d("Br.Net", "AppID.....:" + _appid);
            // The MPIN itself is not written to the log.
            Log.d("Br.Net", "MPIN.....: [hidden]");
            mpin_details_table.Insert_INTO_Mpin_Detail_Table
                    (new Mpin_Details_Table(_opid,
                            _op_name,
                            _pwd,
                            _appid,
                            _mpin,
                            _ismpinmandatory,
                            _ismpinexpired,
                            _sessionId,
                            operatorid,
                            operatortype,
                            "true",
                            officername,
                            langid,
                            langdesc,
                            "",
                            SourceBankID,
                            enforcePasswordPolicy,
                            accountLockoutThreshold,
                            mobileAccountLockAge,
                            mobissessionReq,
                            sessionage
                    ));
        } catch (NumberFormatException exc) {
            Log.d("Br.Net", "Exception Here........:" + exc);
        }
    }


    /**
     * Example: manufacturer "abc" with model "abc 10" starts with the manufacturer and gives "Abc
     * 10". Model "Z9" gives "Abc Z9". The prefix test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Returns "" for null or empty input. Otherwise it upper-cases only the first character, so
     * "abc" becomes "Abc" and "Xy" is returned as is.
     */
    private String capitalize(String s)
    {
        if (s == null || s.length() == 0)
        {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first))
        {
            return s;
        }
        else
        {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * Returning "" rejects the whole inserted chunk if any character in it is not a letter or
     * digit, so pasting "12-3" inserts nothing. Returning null keeps the input unchanged.
     */
    InputFilter filter = new InputFilter()
    {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            for (int i = start; i < end; i++)
            {
                if (!Character.isLetterOrDigit(source.charAt(i)))
                {
                    // Only keep characters that are alphanumeric.
                    return "";
                }
            }
            return null;

        }
    };

    /**
     * First step of the chain. It sends the registration request in the background, then on the UI
     * thread parses the reply and either starts the device-details task or shows a failure dialog.
     */
    public class AsyncTask_Bank_Reg_WebService extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Indeterminate and not cancelable. It stays up until one of the end paths in either
            // task dismisses it.
            progressDialog = ProgressDialog.show(BankID_Reg_Form.this, "Bankers Realm .Net",getResources().getString(R.string.eng_ProgressDialogProcessingMsg), true);

        }

        @Override
        protected String doInBackground(String... params)
        {

            // If the request throws, the task returns params[0] unchanged.
            String Result = params[0];
            try
            {
                // Sends the operation name "getBank" with the combined Bank_Id, device identity,
                // platform, challenge code, instance and app values.
                Result = HttpConnection.send_Bank_Reg_Request_New("getBank", Bank_Id, Device_ID, Device_Model_Name, Common.PlatformID, Chalenge_Code, App_Instance, Common.AppID, Common.App_Version);
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return Result;
        }

        @Override
        protected void onPostExecute(String response)
        {
            // getServerData sets isValid_Response, Status_Value and Error_Message, and the
            // branches below depend on those fields.
            getServerData();
            if (isValid_Response)
            {
                // The progress dialog is left open here, so the second task inherits it and
                // dismisses it when it finishes.
                Device_Details = new AsyncTask_Get_User_Details_WebService();
                if (isValid)
                {
                    ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                    isNetworkAvailable = cd.isConnectingToInternet();
                    if (isNetworkAvailable)
                    {
                        Device_Details.execute(Server_Result);
                        Log.d("Br.Net", "Server Response..in Isvalid...:" + Server_Result);
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.eng_checknetworkconnectivity), Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                progressDialog.dismiss();
                Log.d("Br.Net","Error_Message.......:"+Error_Message);
                // Trace: a reply with no Status, or a parse exception, leaves Status_Value empty.
                // The message becomes the connection text, connectionattempt is incremented and
                // the retry dialog opens. A server ErrMsg with a non-empty status shows the plain
                // Failure dialog instead.
                if((Status_Value.equalsIgnoreCase(""))||(Status_Value.equalsIgnoreCase(null)))
                {
                    Error_Message="Unable to connect to server please retry..";
                }
                if(!Error_Message.equalsIgnoreCase("Unable to connect to server please retry.."))
                {
                    showDialog(Failure);
                }
                else
                {
                    connectionattempt++;
                    showDialog(Failure_Network);
                }
            }
        }

    }

    /**
     * Second step of the chain. It requests device and operator details for Common.Bank_ID, not
     * the Bank_Id field. Every request exception is reported through publishProgress so that the
     * UI thread can show the error.
     */
    public class AsyncTask_Get_User_Details_WebService extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params)
        {

            String Result = params[0];
            try
            {
                Result = HttpConnection.get_Device_User_Details("getDeviceUserDetails", Device_ID,Common.AppID,Common.Bank_ID);
            }
            catch (IllegalStateException e)
            {
                // Publishing moves the error to onProgressUpdate, which runs on the UI thread
                // where dialogs can be shown.
                publishProgress("Connection Error");

                e.printStackTrace();
            }
            catch (XmlPullParserException e)
            {
                publishProgress("Connection Error");
                e.printStackTrace();
            }

            catch (NullPointerException npe)
            {
                publishProgress("Connection Error");
                npe.printStackTrace();
            }
            catch (ClientProtocolException e)
            {
                publishProgress("Connection Error");
                e.printStackTrace();
            }
            catch (IOException e)
            {
                publishProgress("Connection Error");
                e.printStackTrace();
            }
            return Result;
        }
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            // Cancels the task, closes the progress dialog and shows the connection-error Failure
            // dialog. After cancellation, AsyncTask calls onCancelled instead of onPostExecute.
            if(values[0].equalsIgnoreCase("Connection Error"))
            {
                cancel(true);
                progressDialog.dismiss();
                Error_Message=getResources().getString(R.string.eng_connectionerrorsameactivity);
                showDialog(Failure);
            }

        }
        @Override
        protected void onPostExecute(String response)
        {
            // The progress dialog is dismissed before parsing, because
            // getServerData_Device_Details ends by showing either the Success or the Failure
            // dialog.
            progressDialog.dismiss();
            getServerData_Device_Details();



        }

    }
}
