/*
 * Shows a form with two branch/amount pairs and a cash deposit figure, filled from static fields
 * on Common and saved back to them. Pressing save copies each field into an instance string, runs
 * isAValidField on those strings, and only on success writes the texts to Common, sets status "1"
 * on entry 8 of Common.menuList and returns to BankMenu. On failure the screen stays open and
 * ErrMessage is shown in a dialog. The up button and the back key both ask for confirmation before
 * returning to BankMenu without saving.
 */
package com.alnevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quabedor.ui.MyBaseActivity;
import com.quabedor.ui.R;
import com.fennotia.util.Common;

public class BDSBankdeposit extends MyBaseActivity {
    EditText etAmount1, etAmount2, etBranchName1, etBranchName2, etCashDeposit;
    LinearLayout linear;

    /**
     * Copies of the field texts taken when save is pressed; isAValidField tests these strings
     * rather than reading the views, except for the cash deposit emptiness check.
     */
    String Amount1 = "";
    String Amount2 = "";
    String CashDeposit = "";
    Boolean flag = false;
    /**
     * Holds the text for the failure dialog; the branch checks append to it with a trailing
     * newline, which is why it is reset at the start of each save.
     */
    String ErrMessage ="";

    String BranchName1 = "";
    String BranchName2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the content view is inflated, so this screen hides the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        Common.getlanuguage(this,Common.languageID);
        setContentView(R.layout.bdsbank_deposits);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));

        // The title is wrapped in a span that covers its whole length, so it is drawn in white on
        // the coloured action bar.
        String myString = getResources().getString(R.string.eng_BDSBankDeposits);

        SpannableString spannable = new SpannableString(myString);
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, myString.length(),
                0);
        getSupportActionBar().setTitle(spannable);
        initializeComponents();

    }

    private void initializeComponents() {

        // This container is what isAValidField passes to Common.traverseEditTexts.
        linear = (LinearLayout) findViewById(R.id.linearlayout_bankdeposit);

        etAmount1 = (EditText) findViewById(R.id.bdsbankdeposit_et_Amount1);
        etAmount2 = (EditText) findViewById(R.id.bdsbankdeposit_et_Amount2);
        etBranchName1 = (EditText) findViewById(R.id.bdsbankdeposit_et_BranchName1);
        etBranchName2 = (EditText) findViewById(R.id.bdsbankdeposit_et_BranchName2);
        etCashDeposit = (EditText) findViewById(R.id.bdsbankdeposit_et_CashDeposit);

        // Only the two amount fields get these properties; the cash deposit field is not passed.
        Common.setAmountFieldProperties(etAmount1,etAmount2);

        // Prefilling from Common means a reopened screen shows the last saved entries; Common is
        // written back only after a successful save.
        etAmount1.setText(Common.Midlet_Bank_Deposit_Amount1);
        etAmount2.setText(Common.Midlet_Bank_Deposit_Amount2);
        etBranchName1.setText(Common.Midlet_Bank_Deposit_BranchName1);
        etBranchName2.setText(Common.Midlet_Bank_Deposit_BranchName2);
        etCashDeposit.setText(Common.Midlet_Bank_Deposit_Cash_Deposit);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu_save item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.savemenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation does not leave at once: a non-cancelable dialog asks first, so the
                // user can only close it with one of its two buttons.
                AlertDialog.Builder backBuilder = new AlertDialog.Builder(
                        BDSBankdeposit.this);
                backBuilder.setTitle(getResources().getString(R.string.BDS));

                backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));

                backBuilder.setCancelable(false);
                // The positive button carries the "no" label and has an empty listener, so
                // pressing it only dismisses the dialog and keeps the edits.
                backBuilder.setPositiveButton(getResources().getString(R.string.no),
                        new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                backBuilder.setNegativeButton(getResources().getString(R.string.yes),
                        new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(BDSBankdeposit.this,
                                        BankMenu.class));
                                // finish removes this form, so it does not stay beneath BankMenu
                                // with unsaved text; the fade applies to this switch.
                                finish();
                                overridePendingTransition(android.R.anim.fade_in,
                                        android.R.anim.fade_out);
                            }
                        });
                backBuilder.show();
                break;
            case R.id.menu_save:

                // Cleared before validating because the branch checks append to ErrMessage;
                // without this, text from an earlier failure would carry into the next dialog.
                if(ErrMessage != ""){
                    ErrMessage = "";
                }
                // The snapshot must be taken before isAValidField, which reads these fields;
                // validating first would test the values from the previous save attempt.
                BranchName1 = etBranchName1.getText().toString();
                Amount1 = etAmount1.getText().toString();
                BranchName2 = etBranchName2.getText().toString();
                Amount2 = etAmount2.getText().toString();
                CashDeposit = etCashDeposit.getText().toString();

                if(isAValidField()){
                    Common.Midlet_Bank_Deposit_BranchName1 = etBranchName1.getText().toString();
                    Common.Midlet_Bank_Deposit_Amount1 = etAmount1.getText().toString();
                    Common.Midlet_Bank_Deposit_BranchName2 = etBranchName2.getText().toString();
                    Common.Midlet_Bank_Deposit_Amount2 = etAmount2.getText().toString();
                    Common.Midlet_Bank_Deposit_Cash_Deposit = etCashDeposit.getText().toString();
                    // After the values are stored, the entry at index 8 of Common.menuList gets
                    // status "1".
                    Common.menuList.get(8).setStatus("1");
                    startActivity(new Intent(BDSBankdeposit.this, BankMenu.class));
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    Toast.makeText(this, getResources().getString(R.string.data_saved_successfully), Toast.LENGTH_SHORT).show();
                }else{
                    // Failure keeps the screen open with the typed text intact and shows the
                    // single message that validation left in ErrMessage.
                    AlertDialog.Builder builder = new AlertDialog.Builder(BDSBankdeposit.this);
                    builder.setTitle(getResources().getString(R.string.BDS));
                    builder.setMessage(ErrMessage);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.ok),
                            new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    builder.show();
                }


                break;
            default:
                break;

        }
        // Both handled cases still return the superclass result instead of returning true
        // themselves.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onBackPressed() {
        // The back key shows the same confirmation as up navigation, so both ways out without
        // saving need the "yes" button.
        AlertDialog.Builder backBuilder = new AlertDialog.Builder(BDSBankdeposit.this);
        backBuilder.setTitle(getResources().getString(R.string.BDS));

        backBuilder.setMessage(getResources().getString(R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));

        backBuilder.setCancelable(false);
        backBuilder.setPositiveButton(getResources().getString(R.string.no), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        backBuilder.setNegativeButton(getResources().getString(R.string.yes), new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(BDSBankdeposit.this, BankMenu.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        backBuilder.show();
    }


    // "[^1-9]+" matches amounts without any non-zero digit
    Boolean  isAValidField(){
        // The checks form an else-if chain, so only the first failing rule sets ErrMessage and
        // returns false. Order: no data at all, then a zero-only cash deposit, then an amount 1
        // without branch name 1, then branch name 1 without a usable amount, then the same two
        // checks for branch 2.
        Boolean flagForFields = false;
        Boolean val = true;

        // This runs first, so when Common.traverseEditTexts(linear) returns true the "no data"
        // message takes priority over every other rule.
        if (Common.traverseEditTexts(linear)) {
            ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
            val = false;
        } else if (!etCashDeposit.getText().toString().equalsIgnoreCase("")
                && CashDeposit.matches("[^1-9]+")) {
            // An empty cash deposit skips this rule. "0" or "0.00" contains no digit from 1 to 9
            // and fails it. "10" passes, because matches must fit the whole string.
            ErrMessage = getResources().getString(R.string.ErrorMessageForZero);
            val=false;
        } else if(Amount1.length() > 0
                && ((BranchName1.trim().length() == 0) || (BranchName1.equals(" ")))){
            // A branch name that is empty or made only of spaces counts as missing.
            ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName1) + "\n";
            val = false;
        }else if(BranchName1.length() > 0
                && (Amount1.matches("[^1-9]+") || (Amount1.length() == 0))){
            // Example: BranchName1 "Main" with Amount1 "" or "000" ends here, while Amount1 "250"
            // moves on. A name made only of spaces with an empty amount also ends here, because
            // its raw length is above zero.
            ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforBranchName1) + "\n";
            val=false;
        }else if(Amount2.length() > 0
                && ((BranchName2.trim().length() == 0) || (BranchName2.equals(" ")))){
            // Branch 2 is checked only when the branch 1 pair is consistent, so a form with both
            // pairs wrong reports only the branch 1 problem.
            ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenterBranchName2) + "\n";
            val = false;
        }else if(BranchName2.length() > 0
                && (Amount2.matches("[^1-9]+") || (Amount2.length() == 0))){
            ErrMessage = ErrMessage + getResources().getString(R.string.eng_PleaseenteramountforBranchName2) + "\n";
            val=false;
        } else {

            // flagForFields is still false at this point, so this branch returns true, meaning
            // every rule above passed.
            if (flagForFields) {
                val=false;
            } else {
                val=true;
            }
        }
        return val;
    }

}
