/*
 * Exercises the centre-visit list, the observation screen and the search screen, reached from the
 * main menu tile. It also covers the record lock, the session error and input checks. The step
 * helpers at the bottom wrap each click with TestApp.settle, so tasks and dialogs are in place
 * before the next assertion. The observation screen gives each criterion's spinner a view id equal
 * to its index (0, 1, 2), and the remark field uses id 4. The expected texts come from the stub's
 * data.
 */
package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennotia.util.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SCV centre visits, from the main menu's "Centre Visit" tile against the stub server (data/scv.tsv). */
@RunWith(RobolectricTestRunner.class)
public class ScvTest {

    /**
     * Alias for the positive button, used for confirmations and for the date picker's OK.
     */
    private static final int YES = AlertDialog.BUTTON_POSITIVE;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void moduleShowsTheVisitsOfTheMeetingDate() {
        Activity list = openList();

        // The header shows the meeting date as dd/MMM/yyyy.
        assertEquals("Meeting Date : 17/Dec/2026", text(list, R.id.txt_grp_opt_hd));
        assertEquals(4, rows(list).getCount());
        // Rows are built through the adapter rather than read from the ListView's children, so no
        // layout pass is needed.
        View first = row(list, 0);
        assertEquals("C001 - Anand Nagar", text(first, R.id.scvlistitem_tv_centername));
        assertEquals("10:00 AM", text(first, R.id.scvlistitem_tv_meetingtime));
        assertEquals("Suggested, Not Visited", text(first, R.id.scvlistitem_tv_status));
        // The tagging view's background must be a ColorDrawable for this cast to work; it is red
        // on this row.
        assertEquals(Color.RED, ((ColorDrawable) first.findViewById(R.id.scvlistitem_tv_tagging).getBackground()).getColor());
    }

    @Test
    public void postedObservationsMarkTheVisitVisitedAndComeBack() {
        Activity obs = openVisit(openList(), 0);
        // The question label is the first child of the spinner's parent, so the test depends on
        // each label sharing a group with its spinner.
        assertEquals("Was the centre meeting held on time?", ((TextView) ((ViewGroup) obs.findViewById(0).getParent()).getChildAt(0)).getText().toString());
        answer(obs, 0, "Yes");
        answer(obs, 1, "Most");
        answer(obs, 2, "Partly");
        ((EditText) obs.findViewById(4)).setText("Two members late");
        // save clicks Save and then Yes on the confirmation, which posts the answers.
        save(obs);

        Activity list = TestApp.next();
        assertEquals("Suggested, Visited", text(row(list, 0), R.id.scvlistitem_tv_status));
        // Reopening the visit shows the saved spinner choice and remark, so they were stored and
        // read back.
        Activity again = openVisit(list, 0);
        assertEquals("Partly", spinner(again, 2).getSelectedItem().toString());
        assertEquals("Two members late", ((EditText) again.findViewById(4)).getText().toString());
    }

    @Test
    public void deletedObservationsMakeTheVisitNotVisited() {
        // Row 2 already has observations, so criterion 1 opens preselected.
        Activity obs = openVisit(openList(), 2);
        assertEquals("Most", spinner(obs, 1).getSelectedItem().toString());

        shadowOf(obs).clickMenuItem(R.id.menu_delete);
        // Settling first makes the delete confirmation exist before Yes is clicked.
        TestApp.settle();
        TestApp.clickDialog(YES);

        assertEquals("Data deleted successfully", TestApp.toast());
        assertEquals("Suggested, Not Visited", text(row(TestApp.next(), 2), R.id.scvlistitem_tv_status));
    }

    @Test
    public void searchFiltersByDateCentreOfficerAndStatus() {
        Activity search = openSearch(openList());
        search.findViewById(R.id.scvsearch_bt_date).performClick();
        TestApp.settle();
        DatePickerDialog picker = (DatePickerDialog) TestApp.dialog();
        // DatePickerDialog months start at zero, so month 11 is December, and 2026-11-18 fills the
        // field as 18/12/2026.
        picker.updateDate(2026, 11, 18);
        TestApp.clickDialog(YES);
        assertEquals("18/12/2026", ((EditText) search.findViewById(R.id.scvsearch_et_date)).getText().toString());
        pick(search, R.id.scvsearch_sp_center, "Suggested centres");
        pick(search, R.id.scvsearch_sp_officer, "Officer One");
        pick(search, R.id.scvsearch_sp_status, "Not Visited");
        TestApp.click(search, R.id.scvsearch_bt_submit);

        Activity list = TestApp.next();
        assertEquals("Meeting Date : 18/Dec/2026", text(list, R.id.txt_grp_opt_hd));
        // With that date, suggested centres, Officer One and Not Visited, only C005 matches.
        assertEquals(1, rows(list).getCount());
        assertEquals("C005 - Eastern Gate", text(row(list, 0), R.id.scvlistitem_tv_centername));
    }

    @Test
    public void leavingReleasesTheRecordLockAndShowsTheBranchList() {
        Activity list = openList();
        openVisit(list, 0);
        // Opening a visit leaves a record_lock row for officer1 on the stub.
        assertNotNull(TestApp.server.store.find("record_lock", "OperatorID", "officer1"));

        list.onBackPressed();
        // Yes on the leave confirmation releases the lock and opens the branch list.
        TestApp.clickDialog(YES);

        assertTrue(TestApp.next() instanceof Branchlist_Form);
        assertNull(TestApp.server.store.find("record_lock", "OperatorID", "officer1"));
    }

    @Test
    public void leavingWithTheServerDownStaysOnTheList() {
        Activity list = openList();
        openVisit(list, 0);
        // Stopping the stub makes the release request fail; TestApp.server is null after this.
        TestApp.stop();

        list.onBackPressed();
        TestApp.clickDialog(YES);

        assertEquals(list.getString(R.string.eng_connectionerrorsameactivity), TestApp.dialogMessage());
        // No activity is started, so the app stays on the list.
        assertNull(TestApp.next());
    }

    @Test
    public void missingAnswerAndWrongSearchDateAreRefused() {
        Activity list = openList();
        Activity obs = openVisit(list, 0);
        answer(obs, 0, "Yes");
        // Only criterion 0 is answered, so the save is refused and nothing is posted.
        save(obs);
        assertEquals("All fields are mandatory", TestApp.dialogMessage());
        assertNull(TestApp.server.store.find("scv_track", "SCVID", "1"));

        Activity search = openSearch(list);
        TestApp.type(search, R.id.scvsearch_et_date, "");
        TestApp.click(search, R.id.scvsearch_bt_submit);
        assertEquals("Please enter the meeting date", TestApp.dialogMessage());
        TestApp.clickDialog(YES);
        // An input that is not a valid dd/MM/yyyy date, here with a month of 13, is refused with
        // the format message.
        TestApp.type(search, R.id.scvsearch_et_date, "1/13/2026");
        TestApp.click(search, R.id.scvsearch_bt_submit);
        assertEquals("Date format is not correct (dd/MM/yyyy)", TestApp.dialogMessage());
    }

    @Test
    public void lockedVisitIsRefusedAndASessionErrorReturnsToLogin() {
        Activity list = openList();
        // Row 3 is locked on the stub by officer2, so the tap opens a dialog and no screen.
        tap(list, 3);
        assertEquals("This visit is being recorded by officer2", TestApp.dialogMessage());
        TestApp.clickDialog(YES);
        assertNull(TestApp.next());

        // Ending the app's current session on the stub makes the next server call return the
        // invalid-session message.
        TestApp.server.endSession(Common.SessionID);
        tap(list, 0);
        assertEquals(Common.InvalidSession_ID, TestApp.dialogMessage());
        TestApp.clickDialog(YES);
        assertTrue(TestApp.next() instanceof Login_Home_Form);
    }

    // ---- steps --------------------------------------------------------------------------

    private static Activity openList() {
        return TestApp.openTile(TestApp.toMainMenu(), "Centre Visit");
    }

    private static void tap(Activity list, int position) {
        // The shadow's performItemClick calls the list's item-click listener for that position.
        shadowOf(rows(list)).performItemClick(position);
        TestApp.settle();
    }

    private static Activity openVisit(Activity list, int position) {
        tap(list, position);
        return TestApp.next();
    }

    private static Activity openSearch(Activity list) {
        shadowOf(list).clickMenuItem(R.id.menu_search);
        return TestApp.next();
    }

    /** The observation screen's spinner of criterion i (its view id is the criterion's index). */
    private static Spinner spinner(Activity obs, int i) {
        return (Spinner) obs.findViewById(i);
    }

    private static void answer(Activity obs, int i, String choice) {
        pick(spinner(obs, i), choice);
    }

    private static void pick(Activity a, int id, String choice) {
        pick((Spinner) a.findViewById(id), choice);
    }

    private static void pick(Spinner s, String choice) {
        // Items are compared by toString, and the first match is selected.
        for (int i = 0; i < s.getCount(); i++) {
            if (choice.equals(s.getItemAtPosition(i).toString())) {
                s.setSelection(i);
                // Settling lets selection listeners and their tasks run before the next step.
                TestApp.settle();
                return;
            }
        }
        // A missing choice fails loudly instead of leaving the spinner as it was.
        throw new AssertionError("no choice " + choice);
    }

    /** Save, then Yes on the post confirmation. */
    private static void save(Activity obs) {
        // Settling makes the confirmation dialog exist before Yes is clicked.
        shadowOf(obs).clickMenuItem(R.id.menu_save);
        TestApp.settle();
        TestApp.clickDialog(YES);
    }

    private static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.lst_grp_option);
    }

    private static View row(Activity list, int position) {
        ListView lv = rows(list);
        // A null convertView makes the adapter build a fresh row each call.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
