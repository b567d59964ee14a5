package com.quabedor.ui;

import static com.quabedor.ui.TestApp.click;
import static com.quabedor.ui.TestApp.clickDialog;
import static com.quabedor.ui.TestApp.dialog;
import static com.quabedor.ui.TestApp.dialogInput;
import static com.quabedor.ui.TestApp.dialogMessage;
import static com.quabedor.ui.TestApp.login;
import static com.quabedor.ui.TestApp.next;
import static com.quabedor.ui.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.fennotia.util.Common;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Password jobs, logout and the app update, through the login and main menu screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    private static Map<String, String> officer1() {
        return TestApp.server.store.find("operator", "OperatorID", "officer1");
    }

    /** Forgot password from the login menu for officer1, up to the code sent by Generate. */
    private static Forgot_user forgotPasswordWithTheCodeSent() {
        Login_Form form = TestApp.toLogin("officer1");
        click(form, R.id.login_form_ib_menubutton);
        form.onContextItemSelected(new RoboMenuItem(R.id.action4));
        dialogInput().setText("officer1");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Forgot_user forgot = (Forgot_user) next();
        click(forgot, R.id.btn_generate);
        return forgot;
    }

    /** Change Password from the main menu's options, up to its current-password dialog. */
    private static void changePasswordFromTheMenu() {
        Main_Menu_Form menu = TestApp.toMainMenu();
        RoboMenu options = new RoboMenu(menu);
        menu.onCreateOptionsMenu(options);
        menu.onOptionsItemSelected(options.findItem(3));
    }

    /** The expired password is changed in the login dialog (a wrong old one refused), then the new one logs in. */
    @Test
    public void expiredPasswordIsChangedAndTheNewOneLogsIn() {
        officer1().put("PasswordExpired", "true");
        Login_Form form = TestApp.toLogin("officer1");
        assertNull(login(form, "officer1", "Pass@123"));
        assertEquals(form.getString(R.string.passwordexpiredmsg), dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        View change = dialog().getWindow().getDecorView();
        ((EditText) change.findViewById(R.id.et_old_password)).setText("Wrong@1");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("New@2026");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("New@2026");
        change.findViewById(R.id.bt_reset_password).performClick();
        TestApp.settle();
        assertEquals("Old password is not correct", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        ((EditText) change.findViewById(R.id.et_old_password)).setText("Pass@123");
        change.findViewById(R.id.bt_reset_password).performClick();
        TestApp.settle();
        assertEquals("Password Changed Successfully. Please Re-Login", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Login_Form again = (Login_Form) TestApp.follow();
        assertTrue(login(again, "officer1", "New@2026") instanceof Branchlist_Form);
    }

    /** Forgot password from the login menu: code by the outbox (a wrong one refused), new password, login. */
    @Test
    public void forgotPasswordSetsANewPasswordAfterTheCode() {
        Forgot_user forgot = forgotPasswordWithTheCodeSent();
        type(forgot, R.id.etverify_code, "000000".equals(TestApp.outboxCode()) ? "111111" : "000000");
        click(forgot, R.id.btverify);
        assertEquals("Invalid verification code", TestApp.toast());
        type(forgot, R.id.etverify_code, TestApp.outboxCode());
        click(forgot, R.id.btverify);
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.etnewpass).getVisibility());
        type(forgot, R.id.etnewpass, "Fresh@77");
        type(forgot, R.id.etconfirmpass, "Fresh@77");
        click(forgot, R.id.btcreatepass);
        assertEquals(forgot.getString(R.string.eng_forgetpass), TestApp.toast());
        Login_Form again = (Login_Form) next();
        assertTrue(login(again, "officer1", "Fresh@77") instanceof Branchlist_Form);
    }

    /** The server gone after the code is sent: Verify does not open the new-password step. */
    @Test
    public void forgotPasswordWithTheServerDownAtVerifyStaysOnTheCode() {
        Forgot_user forgot = forgotPasswordWithTheCodeSent();
        type(forgot, R.id.etverify_code, TestApp.outboxCode());
        TestApp.stop();
        click(forgot, R.id.btverify);
        assertEquals(View.GONE, forgot.findViewById(R.id.etnewpass).getVisibility());
    }

    /** Change Password from the main menu checks the current password (a wrong one refused), closes its progress dialog, then changes it. */
    @Test
    public void changePasswordFromTheMainMenu() {
        changePasswordFromTheMenu();
        dialogInput().setText("Wrong@1");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Invalid Password", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        dialogInput().setText("Pass@123");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Change_Password_Form change = (Change_Password_Form) next();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("progress dialog left showing", d instanceof ProgressDialog && d.isShowing());
        }
        assertEquals("officer1", ((EditText) change.findViewById(R.id.editText_LoginId)).getText().toString());
        type(change, R.id.editText_new_password, "Other@99");
        type(change, R.id.editText_Confirm_Password, "Other@99");
        click(change, R.id.btn_ch_pass_Reset);
        assertEquals("Password Changed Successfully. Please Re-Login\n", dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(login((Login_Form) next(), "officer1", "Other@99") instanceof Branchlist_Form);
    }

    /** Change Password with the server gone: the change is not reported as done. */
    @Test
    public void changePasswordWithTheServerDownIsNotReportedAsDone() {
        changePasswordFromTheMenu();
        dialogInput().setText("Pass@123");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Change_Password_Form change = (Change_Password_Form) next();
        TestApp.stop();
        type(change, R.id.editText_new_password, "Other@99");
        type(change, R.id.editText_Confirm_Password, "Other@99");
        click(change, R.id.btn_ch_pass_Reset);
        assertEquals("Invalid response from server", dialogMessage());
    }

    /** Logout from the main menu ends the session: a screen left open then meets "Invalid SessionID" and returns to the start. */
    @Test
    public void logoutEndsTheSession() {
        Main_Menu_Form menu = TestApp.toMainMenu();
        shadowOf(menu).clickMenuItem(R.id.menu_logouts);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
        assertTrue(next() instanceof Login_Home_Form);
        My_profile stale = Robolectric.buildActivity(My_profile.class).setup().get();
        TestApp.settle();
        assertEquals(Common.InvalidSession_ID, dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Login_Home_Form.class.getName(),
                shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the server asks for a session age, an idle screen logs out after it. */
    @Test
    public void idleSessionTimesOut() {
        officer1().put("IsSessionAgeReq", "true");
        officer1().put("MobSessionAge", "2");
        Activity profile = TestApp.openTile(TestApp.toMainMenu(), "My Profile");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestApp.settle();
        assertFalse(profile.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestApp.settle();
        assertTrue(profile.isFinishing());
        assertEquals("Session Time OUT", TestApp.toast());
        assertTrue(next() instanceof Login_Home_Form);
    }

    /** A version check that finds nothing to download logs in again with the same password. */
    @Test
    public void versionCheckWithNothingToDownloadGoesOnToTheBranches() {
        officer1().put("MobileCodeVersion", "1.1.07");
        assertTrue(login(TestApp.toLogin("officer1"), "officer1", "Pass@123") instanceof Branchlist_Form);
    }

    /** A login reply naming a newer version leads to the version check, and Yes downloads it and opens the installer on the downloaded file. */
    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        officer1().put("MobileCodeVersion", "1.1.06");
        Login_Form form = TestApp.toLogin("officer1");
        assertNull(login(form, "officer1", "Pass@123"));
        assertEquals("Version 1.1.06 is available. Do you want to download it now?", dialogMessage());
        assertTrue(Common.Download_URL.endsWith("/files/BrNet-1.1.06.apk"));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent install = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream served = new URL(Common.Download_URL).openStream()) {
            assertArrayEquals(served.readAllBytes(),
                    Files.readAllBytes(new File(form.getFilesDir(), install.getData().getLastPathSegment()).toPath()));
        }
    }
}
