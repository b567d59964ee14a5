package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.ShellServices;

@RunWith(RobolectricTestRunner.class)
public class MpinTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        // the bank requires an MPIN of officer1 (server-side setting)
        ShellServices.operator(TestApp.server.store, "1001", "officer1").put("MPinMandatory", "true");
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Login with the password of an MPIN user, create MPIN 4321: the MPIN screen. */
    private static Mpin_Form createMpin() {
        Mpin_Creation_Form create = (Mpin_Creation_Form) TestApp.login(TestApp.toLogin("officer1"), "officer1", "Pass@123");
        TestApp.type(create, R.id.entermpinET1, "4321");
        TestApp.type(create, R.id.confirmmpinET1, "4321");
        TestApp.click(create, R.id.creatempinBT1);
        assertEquals(create.getString(R.string.eng_MpincreatedSuccessfully), TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        return (Mpin_Form) TestApp.next();
    }

    /** Types a PIN (the fourth digit submits): the next screen, or null. */
    private static android.app.Activity enterMpin(Mpin_Form form, String pin) {
        TestApp.type(form, R.id.mpinET, pin);
        TestApp.settle();
        return TestApp.next();
    }

    /** MPIN-mandatory login: create the MPIN, a wrong one is refused, the right one logs in; the next start asks for it. */
    @Test
    public void createdMpinLogsIn() {
        Mpin_Form mpin = createMpin();
        assertNull(enterMpin(mpin, "1111"));
        assertEquals("Invalid MPIN", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(enterMpin(mpin, "4321") instanceof Branchlist_Form);

        assertTrue(TestApp.launch() instanceof Mpin_Form);
    }

    /** Forgot MPIN with the code from the outbox sets a new MPIN that the MPIN screen accepts. */
    @Test
    public void forgotMpinSetsANewOne() {
        Mpin_Form mpin = createMpin();
        mpin.findViewById(R.id.secondhelpBT).performClick();
        MpinRequest request = (MpinRequest) TestApp.next();
        for (android.view.View v : request.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(request.getString(R.string.mpinrequest_forgot))) {
                v.performClick();
            }
        }
        Forgot_mpin forgot = (Forgot_mpin) TestApp.next();
        TestApp.click(forgot, R.id.btn_generate);
        TestApp.type(forgot, R.id.etverify_code, TestApp.outboxCode());
        TestApp.click(forgot, R.id.btverify);
        TestApp.type(forgot, R.id.mpinreset_enternewmpinET1, "5678");
        TestApp.type(forgot, R.id.mpinreset_confirmnewmpinET1, "5678");
        TestApp.click(forgot, R.id.create_new_mpinBT1);
        assertEquals(forgot.getString(R.string.eng_mpinchangedsuccessfully), TestApp.toast());
        assertTrue(enterMpin((Mpin_Form) TestApp.next(), "5678") instanceof Branchlist_Form);
    }

    /** Change MPIN from the main menu (Mpin_confirm, then ResetMpin); the new MPIN logs in. */
    @Test
    public void changeMpinFromTheMainMenu() {
        Branchlist_Form branches = (Branchlist_Form) enterMpin(createMpin(), "4321");
        Main_Menu_Form menu = (Main_Menu_Form) TestApp.chooseBranch(branches, R.id.lst_Br_Names, "101");
        shadowOf(menu).clickMenuItem(R.id.menu_change_mpin);
        Mpin_confirm confirm = (Mpin_confirm) TestApp.next();
        TestApp.type(confirm, R.id.mpinET1, "4321");
        TestApp.click(confirm, R.id.bt_mpin_confirm);
        ResetMpin reset = (ResetMpin) TestApp.next();
        TestApp.type(reset, R.id.mpinreset_enteroldmpinET1, "4321");
        TestApp.type(reset, R.id.mpinreset_enternewmpinET1, "2468");
        TestApp.type(reset, R.id.mpinreset_confirmnewmpinET1, "2468");
        TestApp.click(reset, R.id.resetmpinBT1);
        assertEquals(reset.getString(R.string.eng_MpinResetsucessfully), TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(enterMpin((Mpin_Form) TestApp.next(), "2468") instanceof Branchlist_Form);
    }
}
