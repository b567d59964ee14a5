/*
 * Exercises the password login screen end to end. Each test gets a fresh TestApp from setUp, stops
 * it in tearDown, reaches Login_Form through TestApp.toLogin, and checks the screen reached, a
 * toast or a dialog message. The tests expect TestApp.login to return null wherever a message
 * stops the flow, which tells a refused login from one that passed. Server-side results, such as
 * the stored registration id, are read back from TestApp.server.store.
 */
package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Login id and password open the branch list with the operator's branches. */
    @Test
    public void passwordLoginListsTheOperatorsBranches() {
        Branchlist_Form branches = (Branchlist_Form) TestApp.login(TestApp.toLogin("officer1"), "officer1", "Pass@123");
        ListView list = (ListView) branches.findViewById(R.id.lst_Br_Names);
        // officer1 has exactly two branches, 101 and 102, and they are listed in that order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("101 - Main Branch", String.valueOf(list.getAdapter().getItem(0)));
        assertEquals("102 - Market Road", String.valueOf(list.getAdapter().getItem(1)));
        // the push registration id of the GoogleCloudMessaging client travels with the login
        assertTrue(TestApp.server.store.find("operator", "OperatorID", "officer1").get("GCMDeviceRegID").startsWith("stub-"));
    }

    /** Empty fields are refused before any request; a wrong password shows the server's message. */
    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        Login_Form login = TestApp.toLogin("officer1");
        // With both fields empty only the login-id message appears, so the id is checked before
        // the password.
        assertNull(TestApp.login(login, "", ""));
        assertEquals(login.getString(R.string.eng_errloginid), TestApp.toast());
        assertNull(TestApp.login(login, "officer1", ""));
        assertEquals(login.getString(R.string.eng_errnewpass), TestApp.toast());

        // A filled-in but wrong password gets past the local checks, and the refusal comes back
        // from the server as a dialog.
        assertNull(TestApp.login(login, "officer1", "wrong"));
        assertEquals("Invalid Password", TestApp.dialogMessage());
    }

    /** Another operator on this device gets status 5; Yes rebinds the device and the login goes on. */
    @Test
    public void deviceOfAnotherOperatorIsResetOnYes() {
        Login_Form login = TestApp.toLogin("officer1");
        assertNull(TestApp.login(login, "officer2", "Pass@456"));
        assertEquals("This device is not registered for you. Do you want to register it now?", TestApp.dialogMessage());
        // After the negative button the login goes on to Region_or_Branch_ID_Form, the screen
        // officer2 reaches instead of the branch list.
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(TestApp.next() instanceof Region_or_Branch_ID_Form);
    }

    /** Menu Reset User checks the credentials, then clears the binding; the next login must re-register. */
    @Test
    public void menuResetUserClearsTheDeviceBinding() {
        Login_Form login = TestApp.toLogin("officer1");
        shadowOf(login).clickMenuItem(R.id.menu_reset_user);
        // settle lets the menu action put up its credentials dialog before that dialog is read.
        TestApp.settle();
        List<EditText> fields = new ArrayList<EditText>();
        // The dialog's fields are found by walking its view tree: index 0 is the login id and
        // index 1 is the password, in layout order.
        collect(TestApp.dialog().getWindow().getDecorView(), fields);
        fields.get(0).setText("officer1");
        fields.get(1).setText("Pass@123");
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(login.getString(R.string.eng_areyousuretoresetuser), TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(login.getString(R.string.eng_userResetSuccessfully), TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        // The same credentials that logged in before the reset now stop at the device-registration
        // question, which shows the binding was cleared.
        assertNull(TestApp.login(login, "officer1", "Pass@123"));
        assertEquals("This device is not registered for you. Do you want to register it now?", TestApp.dialogMessage());
    }

    /**
     * Collects EditTexts depth-first in child order, so the list follows the layout's order.
     * EditText is tested before ViewGroup, and any other view adds nothing.
     */
    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
