/*
 * Robolectric tests that walk the branch daily status module as a user would, against the stub
 * server that TestApp starts before each test and stops after it. The helpers share one pattern:
 * perform a tap or menu click, let TestApp.settle finish the pending work, then return
 * TestApp.next, which is the activity started as a result, or null when the action only showed a
 * dialog. Each save opens its menu again, so the tests reassign their screen variables, and stored
 * results are checked through TestApp.server.store.
 */
package com.alnevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.fennotia.util.Common;
import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.R;
import com.quabedor.ui.TestApp;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Branch daily status: from the main menu's tile, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BdsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void newDayOpensWithEveryEntryStillToDo() {
        BDS_Main_Menu_Form bds = open(TestApp.toMainMenu());
        assertTrue(text(bds, R.id.txt_br_name_mn).contains("Main Branch"));
        // Grid position 0 is the cash menu, with eight entries, and position 1 is the bank menu,
        // with four; position 2 is the closing position screen.
        Activity cash = tap(bds, R.id.grid_menu, 0);
        for (int i = 0; i < 8; i++) {
            assertEquals(R.drawable.red_cross, icon(cash, i));
        }
        Activity bank = tap(bds, R.id.grid_menu, 1);
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.red_cross, icon(bank, i));
        }
    }

    @Test
    public void eachEntryScreenMarksItsSlotDone() {
        BDS_Main_Menu_Form bds = open(TestApp.toMainMenu());
        Activity cash = tap(bds, R.id.grid_menu, 0);
        for (int i = 0; i < 8; i++) {
            Activity entry = fill(tap(cash, R.id.lst_Br_Names, i));
            // Save returns the cash menu started again, so the loop continues with that new
            // instance and checks slot i on it.
            cash = save(entry, R.id.menu_save);
            assertTrue(entry.isFinishing());
            assertEquals(CashMenu.class, cash.getClass());
            assertEquals("Data saved successfully", TestApp.toast());
            assertEquals(R.drawable.green_tick, icon(cash, i));
        }
        Activity bank = tap(bds, R.id.grid_menu, 1);
        for (int i = 0; i < 4; i++) {
            Activity entry = fill(tap(bank, R.id.lst_Br_Names, i));
            bank = save(entry, R.id.menu_save);
            assertTrue(entry.isFinishing());
            assertEquals(BankMenu.class, bank.getClass());
            assertEquals(R.drawable.green_tick, icon(bank, i));
        }
    }

    @Test
    public void closingPositionIsRequiredAndTakenForThePost() {
        BDS_Main_Menu_Form bds = open(TestApp.toMainMenu());
        // null means posting started no activity and only the refusal dialog was shown.
        assertEquals(null, save(bds, R.id.menu_post));
        assertEquals("Closing position fields are mandatory to post", TestApp.dialogMessage());

        Activity closing = tap(bds, R.id.grid_menu, 2);
        assertEquals(null, save(closing, R.id.menu_save));
        assertEquals("Closing position fields are mandatory to post", TestApp.dialogMessage());
        TestApp.type(closing, R.id.bds_closing_position_et_CashClosingBalance, "8750.50");
        TestApp.type(closing, R.id.bds_closing_position_et_BankClosingBalance, "120000");
        TestApp.type(closing, R.id.bds_closing_position_et_ChequeLeafBalance, "0");
        assertEquals(null, save(closing, R.id.menu_save));
        // A cheque leaf balance of 0 is refused even though both balances are filled; 18 then
        // passes.
        assertEquals("Amount cannot be zero", TestApp.dialogMessage());
        TestApp.type(closing, R.id.bds_closing_position_et_ChequeLeafBalance, "18");
        bds = (BDS_Main_Menu_Form) save(closing, R.id.menu_save);

        // Reopening the closing position screen shows the saved value, so the save was kept for
        // the post.
        assertEquals("18", text(tap(bds, R.id.grid_menu, 2), R.id.bds_closing_position_et_ChequeLeafBalance));
    }

    @Test
    public void postedDayIsShownOnTheNextOpenAndUpdated() {
        BDS_Main_Menu_Form bds = open(TestApp.toMainMenu());
        Activity collection = tap(tap(bds, R.id.grid_menu, 0), R.id.lst_Br_Names, 0);
        TestApp.type(collection, R.id.bds_cash_collection_et_Repayment_Regular, "15000");
        save(collection, R.id.menu_save);
        bds = closingPosition(bds);
        Main_Menu_Form menu = (Main_Menu_Form) post(bds);

        // Opening the module again after a post loads the posted day, so only slot 0, where the
        // collection was entered, shows a green tick.
        bds = open(menu);
        Activity cash = tap(bds, R.id.grid_menu, 0);
        assertEquals(R.drawable.green_tick, icon(cash, 0));
        assertEquals(R.drawable.red_cross, icon(cash, 1));
        collection = tap(cash, R.id.lst_Br_Names, 0);
        assertEquals("15000", text(collection, R.id.bds_cash_collection_et_Repayment_Regular));
        TestApp.type(collection, R.id.bds_cash_collection_et_Repayment_Regular, "16000");
        save(collection, R.id.menu_save);
        post(bds);

        Map<String, String> day = TestApp.server.store.find("bds_day", "OurBranchID", "101");
        assertEquals("16000", day.get("RegularRepayment"));
        // The day was posted twice, so the stub counts two updates and holds the last amount.
        assertEquals("2", day.get("UpdateCount"));
    }

    @Test
    public void missingAmountIsRefusedWithTheScreensMessage() {
        BDS_Main_Menu_Form bds = open(TestApp.toMainMenu());
        Activity cash = tap(bds, R.id.grid_menu, 0);
        // Slot 4 is the salary payment screen and slot 3 the transfer out screen, as their field
        // ids show.
        Activity salary = tap(cash, R.id.lst_Br_Names, 4);
        assertEquals(null, save(salary, R.id.menu_save));
        assertEquals("No data to save", TestApp.dialogMessage());
        TestApp.type(salary, R.id.bdscash_paymentsalary_et_Staffname1, "Ravi");
        assertEquals(null, save(salary, R.id.menu_save));
        assertEquals("Please enter amount 1", TestApp.dialogMessage().trim());
        // A refused save leaves the slot's status in Common.menuList at "0".
        assertEquals("0", Common.menuList.get(4).getStatus());

        Activity transferOut = tap(cash, R.id.lst_Br_Names, 3);
        // A branch name of only spaces counts as missing.
        TestApp.type(transferOut, R.id.bds_cash_transferout_et_BranchName1, "   ");
        TestApp.type(transferOut, R.id.bds_cash_transferout_et_Amount1, "500");
        assertEquals(null, save(transferOut, R.id.menu_save));
        assertEquals("Please enter branch name 1", TestApp.dialogMessage().trim());
        assertEquals("0", Common.menuList.get(3).getStatus());
    }

    @Test
    public void refusedBranchAndEndedSessionDoNotOpenTheModule() {
        Main_Menu_Form menu = TestApp.toMainMenu();
        Map<String, String> branch = TestApp.server.store.find("branch", "OurBranchID", "101");
        branch.put("IsTrxAllow", "0");
        // With IsTrxAllow "0" on the branch, the tile opens nothing and shows the refusal instead.
        assertEquals(null, TestApp.openTile(menu, "Branch Daily Status"));
        assertEquals("Transaction not allowed for the selected branch", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        branch.put("IsTrxAllow", "1");
        TestApp.server.endSession(Common.SessionID);
        assertEquals(null, TestApp.openTile(menu, "Branch Daily Status"));
        assertEquals("Invalid SessionID", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // OK on the invalid session dialog leads to the logged-out home.
        assertEquals(Login_Home_Form.class, TestApp.next().getClass());
    }

    /** A post refused by the server, then the retry: each menu goes once (the stub refuses repeats). */
    @Test
    public void retryAfterARefusedPostIsAccepted() {
        BDS_Main_Menu_Form bds = closingPosition(open(TestApp.toMainMenu()));
        Map<String, String> branch = TestApp.server.store.find("branch", "OurBranchID", "101");
        // The branch is refused only after the closing position is saved, so the refusal comes
        // from the post itself.
        branch.put("IsTrxAllow", "0");
        assertEquals(null, save(bds, R.id.menu_post));
        assertEquals("Transaction not allowed for the selected branch", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        branch.put("IsTrxAllow", "1");
        assertEquals(Main_Menu_Form.class, post(bds).getClass());
    }

    private static BDS_Main_Menu_Form open(Main_Menu_Form menu) {
        return (BDS_Main_Menu_Form) TestApp.openTile(menu, "Branch Daily Status");
    }

    private static BDS_Main_Menu_Form closingPosition(BDS_Main_Menu_Form bds) {
        Activity closing = tap(bds, R.id.grid_menu, 2);
        TestApp.type(closing, R.id.bds_closing_position_et_CashClosingBalance, "8750.50");
        TestApp.type(closing, R.id.bds_closing_position_et_BankClosingBalance, "120000");
        TestApp.type(closing, R.id.bds_closing_position_et_ChequeLeafBalance, "18");
        return (BDS_Main_Menu_Form) save(closing, R.id.menu_save);
    }

    /** Posts the day; on "Data posted successfully" OK opens the main menu. */
    private static Activity post(BDS_Main_Menu_Form bds) {
        // Posting shows a dialog instead of starting an activity, so save returns null; OK on that
        // dialog starts the main menu that next returns.
        assertEquals(null, save(bds, R.id.menu_post));
        assertEquals("Data posted successfully", TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        return TestApp.next();
    }

    private static Activity tap(Activity a, int listId, int position) {
        ((AdapterView<?>) a.findViewById(listId)).performItemClick(null, position, position);
        TestApp.settle();
        return TestApp.next();
    }

    private static Activity save(Activity a, int itemId) {
        // Clicks the menu item through Robolectric's shadow, as if it were picked from the action
        // bar.
        shadowOf(a).clickMenuItem(itemId);
        TestApp.settle();
        return TestApp.next();
    }

    /** Fills every field of an entry screen: a name, or 100 where the field takes a number. */
    private static Activity fill(Activity a) {
        // Reaches the form through content, then its first child and that child's first child, and
        // treats every child there as an EditText.
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < form.getChildCount(); i++) {
            EditText e = (EditText) form.getChildAt(i);
            // Tests the TYPE_CLASS_NUMBER bit. Number fields (class 2) get "100", phone fields
            // (class 3) share that bit and get "100" too, and text fields (class 1) get "Ravi".
            e.setText((e.getInputType() & InputType.TYPE_CLASS_NUMBER) != 0 ? "100" : "Ravi");
        }
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The status icon of a CashMenu/BankMenu row. */
    private static int icon(Activity menu, int position) {
        AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.lst_Br_Names);
        // Builds a fresh row view from the adapter, with no view to reuse, so the icon can be read
        // without scrolling the list.
        ImageView status = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.img_branch_list);
        // The shadow reports the drawable resource the image was created from, which the tests
        // compare with red_cross or green_tick.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }
}
