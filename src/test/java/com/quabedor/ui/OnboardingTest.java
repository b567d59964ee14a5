/*
 * Drives first-run setup: institution registration on BankID_Reg_Form_new, then device activation
 * on DeviceID_Reg_Form. It checks the server messages, the values left in Common and the screen
 * each step leads to. Codes sent to the operator are read back with TestApp.outboxCode, and a
 * wrong code is built so that it differs from the real one. The last two tests first set up a
 * conflicting binding, either by wiping local data and changing ANDROID_ID or by leaving a
 * registration pending for officer2, and then answer the reset question.
 */
package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.provider.Settings;
import com.fennotia.util.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** A wrong challenge code is refused with the server's message; the right one registers the institution. */
    @Test
    public void institutionRegistrationChecksTheChallengeCode() {
        // With nothing registered yet, launch opens the institution registration screen.
        BankID_Reg_Form_new bank = (BankID_Reg_Form_new) TestApp.launch();
        TestApp.type(bank, R.id.editText_bank_id, "100");
        TestApp.type(bank, R.id.bank_id_edittext_challengecode, "111111");
        TestApp.click(bank, R.id.btn_bank_id_reg);
        // The wrong challenge code is refused with the server's own text, and the form stays open
        // so the code can be typed again.
        assertEquals("Invalid Challenge Code", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        TestApp.type(bank, R.id.bank_id_edittext_challengecode, "246810");
        TestApp.click(bank, R.id.btn_bank_id_reg);
        assertEquals(bank.getString(R.string.eng_institutionregisteredsuccessfully), TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.next() instanceof DeviceID_Reg_Form);
        // Registration leaves the institution id and the test server's address in Common for the
        // steps that follow.
        assertEquals("100OTH", Common.Bank_ID);
        assertEquals(TestApp.server.url(), Common.URL);
    }

    /** When the first registration server does not answer, OK retries against CS_URL2. */
    @Test
    public void registrationFallsBackToTheSecondServer() {
        // Port 1 on the loopback address has no listener, so the first request fails to connect
        // and the app offers the retry.
        Common.CS_URL1 = "http://127.0.0.1:1/";
        BankID_Reg_Form_new bank = (BankID_Reg_Form_new) TestApp.launch();
        TestApp.type(bank, R.id.editText_bank_id, "100");
        TestApp.type(bank, R.id.bank_id_edittext_challengecode, "246810");
        TestApp.click(bank, R.id.btn_bank_id_reg);
        assertEquals(bank.getString(R.string.eng_unableToConnectToServer), TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // OK switches CS_URL to the second server and retries at once, so the success message
        // follows without another click.
        assertEquals(Common.CS_URL2, Common.CS_URL);
        assertEquals(bank.getString(R.string.eng_institutionregisteredsuccessfully), TestApp.dialogMessage().trim());
    }

    /** The code from the outbox activates the device (a wrong one is refused), and the next start opens the login. */
    @Test
    public void deviceIsActivatedWithTheCodeSentBySms() {
        DeviceID_Reg_Form device = TestApp.toDeviceRegistration();
        TestApp.type(device, R.id.editText_dev_id_operator_id, "officer1");
        TestApp.click(device, R.id.btn_reg_dev_id_op_id);
        assertEquals("Activation code has been sent to your registered mobile number", TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        String code = TestApp.outboxCode();
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so the
        // refusal never depends on the code that was drawn.
        TestApp.dialogInput().setText(code.equals("000000") ? "111111" : "000000");
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.dialogMessage().startsWith("Invalid activation code"));
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.dialogInput().setText(code);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(device.getString(R.string.eng_DeviceIDFormActSuccessMsg), TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.next() instanceof Login_Form);

        // After activation, a new launch goes straight to the login screen.
        assertTrue(TestApp.launch() instanceof Login_Form);
    }

    /** On a new phone the operator's old device is reported (status 7); Yes moves the operator here. */
    @Test
    public void resetUserAnswerMovesTheOperatorToThisDevice() {
        TestApp.toLogin("officer1");
        // Deleting the app database and changing ANDROID_ID make this look like a new phone, while
        // officer1 stays bound to the old device id on the server.
        RuntimeEnvironment.getApplication().deleteDatabase("TrueCell.db");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "ffee000011112222");

        DeviceID_Reg_Form device = TestApp.toDeviceRegistration();
        TestApp.type(device, R.id.editText_dev_id_operator_id, "officer1");
        TestApp.click(device, R.id.btn_reg_dev_id_op_id);
        assertEquals("You are registered on another device. Do you want to reset the user?", TestApp.dialogMessage().trim());
        // These button presses, in this order, take the flow from the reset question to the dialog
        // that takes the code.
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.dialogInput().setText(TestApp.outboxCode());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The last positive click closes the result dialog, which then leads to the login screen.
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        Login_Form login = (Login_Form) TestApp.next();
        assertTrue(TestApp.login(login, "officer1", "Pass@123") instanceof Branchlist_Form);
    }

    /** A device waiting for another operator's code is reported (status 5); Yes resets it for this operator. */
    @Test
    public void resetDeviceAnswerRegistersTheDeviceForThisOperator() {
        DeviceID_Reg_Form device = TestApp.toDeviceRegistration();
        TestApp.type(device, R.id.editText_dev_id_operator_id, "officer2");
        TestApp.click(device, R.id.btn_reg_dev_id_op_id);
        // officer2's registration is started and left pending, and that is what makes this device
        // count as another user's when officer1 registers.
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);

        TestApp.type(device, R.id.editText_dev_id_operator_id, "officer1");
        TestApp.click(device, R.id.btn_reg_dev_id_op_id);
        assertEquals("This device is registered with another user. Do you want to reset the device?", TestApp.dialogMessage().trim());
        // Same sequence as in the new-phone test: the negative button first, then the positive
        // one, before the code dialog appears.
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.dialogInput().setText(TestApp.outboxCode());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        Login_Form login = (Login_Form) TestApp.next();
        assertTrue(TestApp.login(login, "officer1", "Pass@123") instanceof Branchlist_Form);
    }
}
