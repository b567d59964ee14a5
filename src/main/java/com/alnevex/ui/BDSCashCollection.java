/*
 * Shows five cash collection amount fields, filled from static Common fields and saved back to
 * them. Pressing save copies each field into an instance string, runs ValidateFieds, and on
 * success writes the texts to Common, sets status "1" on entry 0 of Common.menuList and returns to
 * CashMenu with a toast. On failure the form stays open and ErrMessage is shown in a dialog. The
 * up button and the back key both ask for confirmation before going to CashMenu without saving.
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

public class BDSCashCollection extends MyBaseActivity {

    EditText etInsuranceFee, etLP, etOthers, etRepaymentPreclosure,
            etRepaymentRegular;
    LinearLayout linear;

    Boolean flag = false;
    /**
     * Replaced rather than appended on failure, so the dialog always shows a single message.
     */
    String ErrMessage = "";
    /**
     * Copies of the inputs taken on each save; ValidateFieds runs the regex on these strings but
     * checks emptiness on the views, which hold the same text at that moment.
     */
    String InsuranceFee = "";
    String LP = "";
    String Others = "";
    String RepaymentPreclosure = "";
    String RepaymentRegular = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before the layout is inflated, so this screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Common.getlanuguage(this, Common.languageID);
        setContentView(R.layout.bds_cash_collection);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));

        // The span covers the whole title, so it is drawn in white on the action bar.
        String myString = getResources().getString(
                R.string.eng_BDSCashCollection);
        SpannableString spannable = new SpannableString(myString);
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                myString.length(), 0);
        getSupportActionBar().setTitle(spannable);

        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.actionbarcolor)));

        initializeComponents();

    }
    private void initializeComponents() {

        // This container is passed to Common.traverseEditTexts at the start of validation.
        linear = (LinearLayout) findViewById(R.id.linearlayout_cashcollection);

        etInsuranceFee = (EditText) findViewById(R.id.bds_cash_collection_et_Insurance_Fee);
        etLP = (EditText) findViewById(R.id.bds_cash_collection_et_LPFST);
        etOthers = (EditText) findViewById(R.id.bds_cash_collection_et_others);
        etRepaymentPreclosure = (EditText) findViewById(R.id.bds_cash_collection_et_Repayment_preclosure);
        etRepaymentRegular = (EditText) findViewById(R.id.bds_cash_collection_et_Repayment_Regular);

        // All five inputs get the amount properties here, unlike the bank deposit form, which
        // passes only two.
        Common.setAmountFieldProperties(etInsuranceFee, etLP, etOthers,
                etRepaymentPreclosure, etRepaymentRegular);

        // Prefilling from Common lets a reopened screen show the last saved values; a failed or
        // abandoned edit never reaches these fields.
        etInsuranceFee.setText(Common.Midlet_Cash_Coll_Insurance_Fee);
        etLP.setText(Common.Midlet_Cash_Coll_LPF_ST);
        etOthers.setText(Common.Midlet_Cash_Coll_Others);
        etRepaymentPreclosure.setText(Common.Midlet_Cash_Coll_Repayment_preclosure);
        etRepaymentRegular.setText(Common.Midlet_Cash_Coll_Repayment_Regular);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu_save item handled in onOptionsItemSelected.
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
                // The up button asks before leaving; setCancelable(false) means the dialog closes
                // only through one of its buttons.
                AlertDialog.Builder backBuilder = new AlertDialog.Builder(
                        BDSCashCollection.this);
                backBuilder.setTitle(getResources().getString(R.string.BDS));

                backBuilder
                        .setMessage(getResources()
                                .getString(
                                        R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));

                backBuilder.setCancelable(false);
                // The button labelled "no" has an empty listener, so it only dismisses the dialog
                // and keeps the typed values.
                backBuilder.setPositiveButton(getResources().getString(R.string.no),
                        new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });

                backBuilder.setNegativeButton(
                        getResources().getString(R.string.yes),
                        new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The "yes" button discards the edits: it opens CashMenu and
                                // finishes this activity, so the form does not stay beneath it.
                                startActivity(new Intent(
                                        BDSCashCollection.this, CashMenu.class));
                                finish();
                                overridePendingTransition(
                                        android.R.anim.fade_in,
                                        android.R.anim.fade_out);
                            }
                        });
                backBuilder.show();
                break;
            case R.id.menu_save:

                // Cleared before validation so that no earlier message survives between saves;
                // ValidateFieds sets the text again whenever a check fails.
                if (ErrMessage != "") {
                    ErrMessage = "";
                }
                // The snapshot must come before ValidateFieds, whose regex checks read these
                // strings rather than the views.
                RepaymentRegular = etRepaymentRegular.getText().toString();
                RepaymentPreclosure = etRepaymentPreclosure.getText()
                        .toString();
                LP = etLP.getText().toString();

                InsuranceFee = etInsuranceFee.getText().toString();
                Others = etOthers.getText().toString();


                // Values are copied to Common only when validation passes, so a failed save leaves
                // the stored values unchanged.
                if (ValidateFieds()) {

                    Common.Midlet_Cash_Coll_Repayment_Regular = etRepaymentRegular
                            .getText().toString();
                    Common.Midlet_Cash_Coll_Repayment_preclosure = etRepaymentPreclosure
                            .getText().toString();
                    Common.Midlet_Cash_Coll_LPF_ST = etLP.getText().toString();
                    Common.Midlet_Cash_Coll_Insurance_Fee = etInsuranceFee
                            .getText().toString();
                    Common.Midlet_Cash_Coll_Others = etOthers.getText()
                            .toString();
                    // After all five values are stored, the entry at index 0 of Common.menuList
                    // gets status "1".
                    Common.menuList.get(0).setStatus("1");
                    startActivity(new Intent(this, CashMenu.class));
                    finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    // The confirmation toast appears after the switch to CashMenu has started.
                    Toast.makeText(
                            this,
                            getResources().getString(
                                    R.string.data_saved_successfully),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Failure leaves the form open with its text and shows whichever single
                    // message ValidateFieds stored.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            BDSCashCollection.this);
                    builder.setTitle(getResources().getString(R.string.BDS));
                    builder.setMessage(ErrMessage);
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            getResources().getString(R.string.ok),
                            new OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });

                    builder.show();

                }

                break;
            default:
                break;

        }
        // Handled items still fall through to the superclass result instead of returning true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // The back key shows the same confirmation as the up button, so both ways out without
        // saving require "yes".
        AlertDialog.Builder backBuilder = new AlertDialog.Builder(
                BDSCashCollection.this);
        backBuilder.setTitle(getResources().getString(R.string.BDS));

        backBuilder
                .setMessage(getResources()
                        .getString(
                                R.string.eng_Datawillnotbesavedonceyougobackpleaseconfirm));

        backBuilder.setCancelable(false);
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
                        startActivity(new Intent(BDSCashCollection.this,
                                CashMenu.class));
                        finish();
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });

        backBuilder.show();
    }


    // "[^1-9]+" matches amounts without any non-zero digit
    Boolean ValidateFieds() {
        // Unlike the else-if chain in the bank deposit form, every amount is tested here, yet
        // several zero-only fields still produce one ErrMessageForZero message. The "no data" case
        // is checked first and skips the amount tests. The method returns true only when some data
        // exists and no filled field is zero-only.
        boolean flagForFields = true;
        // This local flag records whether any filled field lacks a digit from 1 to 9.
        Boolean flag = false;

        // When Common.traverseEditTexts(linear) returns true, the "no data" message is used and
        // the per-field tests do not run.
        if (Common.traverseEditTexts(linear)) {
            ErrMessage = getResources().getString(R.string.eng_Nodatatosave);
            flagForFields = false;
        } else {

            // Example: a preclosure value of "0.00" is non-empty and matches, so flag is set. An
            // empty field is skipped by the emptiness test, and "150" does not match.
            if ((!etRepaymentPreclosure.getText().toString()
                    .equalsIgnoreCase(""))
                    && RepaymentPreclosure.matches("[^1-9]+")) {
                flag = true;
                // Each failing field prints its name to standard output, so two zero-only fields
                // give two lines but only one dialog.
                System.out.println("RepaymentPreclosure");
            }
            if ((!etRepaymentRegular.getText().toString().equalsIgnoreCase(""))
                    && RepaymentRegular.matches("[^1-9]+")) {
                flag = true;
                System.out.println("RepaymentRegular");
            }
            if ((!etOthers.getText().toString().equalsIgnoreCase(""))
                    && Others.matches("[^1-9]+")) {
                flag = true;
                System.out.println("Others");
            }
            if ((!etLP.getText().toString().equalsIgnoreCase(""))
                    && LP.matches("[^1-9]+")) {
                flag = true;
                System.out.println("LP");
            }
            if ((!etInsuranceFee.getText().toString()
                    .equalsIgnoreCase(""))
                    && InsuranceFee.matches("[^1-9]+")) {
                flag = true;
                System.out.println("Insurance Fee");
            }

            // One message covers every zero-only field and does not say which fields failed.
            if (flag) {
                ErrMessage = getResources().getString(R.string.ErrorMessageForZero);
                flagForFields = false;
            } else {
                flagForFields = true;
            }
        }
        return flagForFields;

    }



}
