/*
 * Drives the audit screens under Robolectric the way a user would, starting from the main menu.
 * Each test checks what the screen shows and what the stub server's store holds afterwards. setUp
 * and tearDown start and stop TestApp around every test. The step helpers at the bottom chain
 * together: tapTile, tap and menu each click something, let the app settle, and return the next
 * started activity, so a test reads as a path through screens. views and text walk the window's
 * view tree, and assertions match substrings of the joined visible text.
 */
package com.raldedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.quabedor.ui.R;
import com.quabedor.ui.TestApp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMF audit jobs, each from the main menu against the stub server (seed: stubs/server/data/audit.tsv). */
@RunWith(RobolectricTestRunner.class)
public class AuditJobsTest {

    /**
     * deletesAnAudit removes audit 1002, which other tests still open, so every test depends on
     * this start and the stop in tearDown giving it its own starting state.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    // ---- jobs --------------------------------------------------------------------------

    @Test
    public void listsTheBranchAudits() {
        Activity list = auditList();
        assertEquals(AuditList.class, list.getClass());
        String shown = text(list);
        // The score reads answered over total with a percentage: 18 of 25 gives 72. The runs of
        // spaces in the literal must match the rendered text exactly, because contains compares
        // character by character.
        assertTrue(shown, shown.contains("1001 , Officer Two") && shown.contains("18 / 25 ,    72%"));
        assertTrue(shown, shown.contains("1002 , Officer One") && shown.contains("In Progress"));
    }

    @Test
    public void newAuditOpensTheQuestionsOfAnActivity() {
        // The label and the count are separate TextViews that text() joins with no separator,
        // which is why "Cash Management" runs straight into "0 of 2 Completed".
        Activity functions = menu(auditList(), R.id.menu_add);
        assertTrue(text(functions).contains("Cash Management0 of 2 Completed"));
        assertFalse(functions.findViewById(R.id.auditfunctionsubmitBT).isEnabled());
        Activity activities = tap(functions, R.id.auditfunctionLV, 0);
        assertTrue(text(activities).contains("Cash Verification"));
        Activity questions = tap(activities, R.id.lst_grp_option, 0);
        String shown = text(questions);
        // the two-language question is shown in two boxes, split at "~|"
        assertTrue(shown, shown.contains("Question 1 of 3Is the cash balance tallied with the cash book?क्या"));
        // Six spinners means two per question for the three questions: an answer spinner and a
        // deviation spinner, in the order answer() relies on.
        assertEquals(6, views(questions, Spinner.class).size());
    }

    @Test
    public void picksCentreOfficerAndFileForTheActivity() {
        Activity questions = newAuditQuestions();
        // tapText clicks the view after the "Center Name" label, which opens a search screen.
        // Tapping a result row returns to the questions screen, so questions is reassigned after
        // each pick.
        Activity centre = tapText(questions, "Center Name");
        TestApp.type(centre, R.id.smfsearch_nameET, "ganesh");
        TestApp.click(centre, R.id.smfsearch_searchBT);
        questions = tap(centre, R.id.smfsearch_searchLV, 0);
        Activity officer = tapText(questions, "Officer Name");
        TestApp.type(officer, R.id.smfsearch_idET, "OFF02");
        TestApp.click(officer, R.id.smfsearch_searchBT);
        questions = tap(officer, R.id.smfsearch_searchLV, 0);
        Activity file = tapText(questions, "File No");
        // With no criteria typed, the file search lists all 3 files, and row 1 is the one shown
        // afterwards as AF1002.
        TestApp.click(file, R.id.smfsearch_searchBT);
        assertEquals(3, ((ListView) file.findViewById(R.id.smfsearch_searchLV)).getAdapter().getCount());
        questions = tap(file, R.id.smfsearch_searchLV, 1);
        String shown = text(questions);
        assertTrue(shown, shown.contains("OFF02 - Meena Rao") && shown.contains("AF1002 - Shanti Colony Centre"));
    }

    @Test
    public void savesAnActivityThenSavesAgainAndDeletesItsAnswers() {
        Activity questions = newAuditQuestions();
        // Answer position 2 on question 2 needs a deviation, so position 1 is picked for it here.
        // unansweredQuestionOrMissingDeviationIsRefused shows the same answers with deviation 0
        // being refused.
        answer(questions, 1, 2, 1, 1);
        Activity activities = save(questions);
        assertEquals("Data saved successfully", TestApp.toast());
        // This map is read again after the second save without a new find. The UpdateCount
        // assertion therefore relies on the store changing the same row in place.
        Map<String, String> audit = TestApp.server.store.find("audit", "AuditRefNo", "1004");
        assertEquals("officer1", audit.get("AuditDoneID"));
        assertEquals("1004", com.fennotia.util.Common.SMFAuditRefNo);
        // saved again: the same audit is updated
        questions = tap(activities, R.id.lst_grp_option, 0);
        answer(questions, 1, 1, 1, 0);
        activities = save(questions);
        // Four audit rows means the second save updated audit 1004 instead of adding another row.
        assertEquals(4, TestApp.server.store.rows("audit").size());
        assertEquals("2", audit.get("UpdateCount"));
        assertEquals("Y", TestApp.server.store.find("audit_answer", "AuditRefNo", "1004", "AuditProcessID", "P112").get("AuditDoneValueID"));
        // deleted
        questions = tap(activities, R.id.lst_grp_option, 0);
        // Deleting from the questions screen removes only this activity's answers and returns to
        // the activity list.
        shadowOf(questions).clickMenuItem(R.id.menu_delete);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(AuditActivityList.class, TestApp.next().getClass());
        assertTrue(TestApp.server.store.select("audit_answer", "AuditRefNo", "1004").isEmpty());
    }

    @Test
    public void continuesAnAuditInProgress() {
        // Row 1 of the list is audit 1002, the one in progress, so it opens the function list
        // rather than the completed report.
        Activity functions = tap(auditList(), R.id.lst_grp_option, 1);
        assertEquals(AuditFunctionList.class, functions.getClass());
        assertTrue(text(functions).contains("Cash Management1 of 2 Completed"));
        // Activity row 1 is the one already answered in the seed, so its first answer spinner
        // comes back set to "Yes".
        Activity questions = tap(tap(functions, R.id.auditfunctionLV, 0), R.id.lst_grp_option, 1);
        assertEquals("Yes", ((Spinner) views(questions, Spinner.class).get(0)).getSelectedItem().toString());
        assertTrue(text(questions).contains("OFF01 - Ravi Kumar"));
    }

    @Test
    public void recordsKeyFindings() {
        Activity functions = tap(auditList(), R.id.lst_grp_option, 1);
        functions.findViewById(R.id.auditfunctionkeyfindingBT).performClick();
        TestApp.settle();
        Activity findings = TestApp.next();
        assertEquals(KeyFindingList.class, findings.getClass());
        ListView negative = (ListView) findings.findViewById(R.id.negativekeyLV);
        // The row is inflated straight from the adapter rather than found on screen. The store
        // then holds KN2 with the typed remark, so row 1 of the negative list is KN2.
        View row = negative.getAdapter().getView(1, null, negative);
        views(row, CheckBox.class).get(0).performClick();
        ((EditText) views(row, EditText.class).get(0)).setText("Only 40% present");
        shadowOf(findings).clickMenuItem(R.id.menu_save);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(AuditFunctionList.class, TestApp.next().getClass());
        Map<String, String> kn2 = TestApp.server.store.find("audit_finding", "AuditRefNo", "1002", "KeyFindingValueID", "KN2");
        assertEquals("Only 40% present", kn2.get("Remarks"));
        // Exactly one KP1 row shows that saving kept the existing positive finding without
        // duplicating it.
        assertEquals(1, TestApp.server.store.select("audit_finding", "AuditRefNo", "1002", "KeyFindingValueID", "KP1").size());
    }

    @Test
    public void completesAnAuditAndTheListShowsItsScore() {
        Activity report = submitPage(tap(auditList(), R.id.lst_grp_option, 1));
        ((Spinner) report.findViewById(R.id.auditfinalizecategorySP)).setSelection(2);
        TestApp.settle();
        TestApp.click(report, R.id.auditfinalizesubmitBT);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Audit details submitted successfully", TestApp.toast());
        Activity menu = TestApp.next();
        assertEquals(AuditMenu.class, menu.getClass());
        String shown = text(tapTile(menu, 0));
        // The completed row joins ref, officer, today's date, score and status. Locale.ENGLISH
        // keeps the month abbreviation the same whatever the default locale is. "5 / 5 ,    100%"
        // uses the same spacing as the 72% row.
        assertTrue(shown, shown.contains("1002 , Officer One" + new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH).format(new Date()) + "5 / 5 ,    100%Completed"));
        assertEquals("P", TestApp.server.store.find("audit", "AuditRefNo", "1002").get("AuditCategoryID"));
    }

    @Test
    public void viewsACompletedAuditAndTheQuestionReport() {
        Activity report = tap(auditList(), R.id.lst_grp_option, 0);
        assertEquals(AuditDetailCompleted.class, report.getClass());
        ListView rows = (ListView) report.findViewById(R.id.auditfinalizesubmitLV);
        // The completed audit's report lists 4 rows, and its audited date can no longer be edited.
        assertEquals(4, rows.getAdapter().getCount());
        assertFalse(report.findViewById(R.id.auditeddateET).isEnabled());
        ((android.support.v4.view.ViewPager) report.findViewById(R.id.pager)).setCurrentItem(1, false);
        TestApp.settle();
        ListView negative = (ListView) report.findViewById(R.id.negativekeyLV);
        assertTrue(text(negative.getAdapter().getView(0, null, negative)).contains("Cash book not updated daily"));
        // tap finds the list by id, so the list's own id is passed back to it.
        Activity questions = tap(report, rows.getId(), 1);
        assertEquals(SMFDetailsReport.class, questions.getClass());
        String shown = text(questions);
        assertTrue(shown, shown.contains("Cash Management -> Cash Verification") && shown.contains("Notes not sorted"));
    }

    @Test
    public void deletesAnAudit() {
        Activity functions = tap(auditList(), R.id.lst_grp_option, 1);
        shadowOf(functions).clickMenuItem(R.id.menu_delete);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        Activity list = TestApp.next();
        assertEquals(AuditList.class, list.getClass());
        assertFalse(text(list).contains("1002"));
        assertNull(TestApp.server.store.find("audit", "AuditRefNo", "1002"));
    }

    @Test
    public void recordsAnActionNoteAndCompletesTheActions() {
        // Tile 1 of the audit menu opens the action note side, which lists audits rather than
        // branch audits.
        Activity audits = tapTile(auditMenu(), 1);
        assertEquals(ActionNoteAuditList.class, audits.getClass());
        Activity notes = tap(audits, R.id.lst_grp_option, 0);
        assertEquals(ActionNoteList.class, notes.getClass());
        Activity note = tap(notes, R.id.listforactionnotelist, 1);
        TestApp.type(note, R.id.actionnotedetailsactiontakenET, "Cash book updated and staff warned");
        shadowOf(note).clickMenuItem(R.id.menu_save);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        notes = TestApp.next();
        assertEquals(ActionNoteList.class, notes.getClass());
        assertTrue(text(notes), text(notes).contains("Cash book updated and staff warned"));
        // Marking the actions completed succeeds here only because the note was just saved.
        // completingActionsNeedsANoteOnEveryNegativeFinding shows the refusal without it.
        TestApp.click(notes, R.id.actionnotelist_radiobuttoncompleted);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        Map<String, String> audit = TestApp.server.store.find("audit", "AuditRefNo", "1001");
        assertEquals("COMP", audit.get("ActionStatusID"));
        assertEquals("Cash book updated and staff warned",
                TestApp.server.store.find("audit_finding", "AuditRefNo", "1001", "KeyFindingValueID", "KN1").get("ActionNote"));
    }

    @Test
    public void searchesAuditsByOfficerDatesAndStatus() {
        Activity search = menu(tapTile(auditMenu(), 1), R.id.menu_search);
        assertEquals(ActionNoteSearch.class, search.getClass());
        TestApp.click(search, R.id.auditedfromdateBT);
        ((android.app.DatePickerDialog) TestApp.dialog()).updateDate(2026, 9, 1);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("01/10/2026", ((EditText) search.findViewById(R.id.auditedfromdateET)).getText().toString());
        TestApp.type(search, R.id.auditedtodateET, "31/10/2026");
        ((Spinner) search.findViewById(R.id.spinner_audited_status)).setSelection(3);
        ((Spinner) search.findViewById(R.id.spinner_audited_officer)).setSelection(2);
        // One settle after both spinner changes lets their selection listeners run before submit.
        TestApp.settle();
        TestApp.click(search, R.id.auditsearchsubmit);
        Activity list = TestApp.next();
        assertEquals(ActionNoteAuditList.class, list.getClass());
        // Of the audits, only 1003 falls in October 2026 with the chosen status and officer.
        assertEquals(1, ((ListView) list.findViewById(R.id.lst_grp_option)).getAdapter().getCount());
        assertTrue(text(list).contains("1003 , Officer One"));
    }

    // ---- the rules and error paths the jobs rest on ---------------------------------------

    @Test
    public void unansweredQuestionOrMissingDeviationIsRefused() {
        Activity questions = newAuditQuestions();
        // Position 0 means no answer, so questions 2 and 3 are left blank.
        answer(questions, 1, 0, 0, 0);
        shadowOf(questions).clickMenuItem(R.id.menu_save);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("All questions are mandatory", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        answer(questions, 1, 2, 1, 0);
        shadowOf(questions).clickMenuItem(R.id.menu_save);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("All deviations are mandatory", TestApp.dialogMessage());
        // Neither refusal created audit 1004.
        assertNull(TestApp.server.store.find("audit", "AuditRefNo", "1004"));
    }

    @Test
    public void completingNeedsAValidDateAndACategory() {
        Activity report = submitPage(tap(auditList(), R.id.lst_grp_option, 1));
        // February has no 31st, so the check refuses this value even though it has the dd/mm/yyyy
        // shape.
        TestApp.type(report, R.id.auditeddateET, "31/02/2026");
        TestApp.click(report, R.id.auditfinalizesubmitBT);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The messages are trimmed before comparing, so surrounding whitespace in the dialog text
        // does not matter.
        assertEquals("Audited date format is not correct (dd/mm/yyyy)", TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.type(report, R.id.auditeddateET, "16/12/2026");
        TestApp.click(report, R.id.auditfinalizesubmitBT);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please select the audit category", TestApp.dialogMessage().trim());
        // Both refusals leave audit 1002 in status INPR.
        assertEquals("INPR", TestApp.server.store.find("audit", "AuditRefNo", "1002").get("AuditStatusID"));
    }

    @Test
    public void completingActionsNeedsANoteOnEveryNegativeFinding() {
        Activity notes = tap(tapTile(auditMenu(), 1), R.id.lst_grp_option, 0);
        TestApp.click(notes, R.id.actionnotelist_radiobuttoncompleted);
        assertEquals("Action notes for all negative key findings are mandatory", TestApp.dialogMessage().trim());
        // The refusal leaves the action status at PEND, which
        // recordsAnActionNoteAndCompletesTheActions changes to COMP once the note exists.
        assertEquals("PEND", TestApp.server.store.find("audit", "AuditRefNo", "1001").get("ActionStatusID"));
    }

    @Test
    public void searchRefusesAnInvalidFromDate() {
        Activity search = menu(tapTile(auditMenu(), 1), R.id.menu_search);
        ((Spinner) search.findViewById(R.id.spinner_audited_status)).setSelection(1);
        TestApp.settle();
        TestApp.type(search, R.id.auditedfromdateET, "32/13/2026");
        TestApp.click(search, R.id.auditsearchsubmit);
        assertEquals("From date format is not correct (dd/mm/yyyy)", TestApp.dialogMessage().trim());
        // No activity is started, so the search screen stays open.
        assertNull(TestApp.next());
    }

    @Test
    public void sessionErrorOnTheReportReturnsToLogin() {
        Activity report = tap(auditList(), R.id.lst_grp_option, 0);
        // Replacing the session id makes the request sent on back press come back with the session
        // error.
        com.fennotia.util.Common.SessionID = "ended";
        report.onBackPressed();
        TestApp.settle();
        assertEquals("Invalid SessionID", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(com.quabedor.ui.Login_Home_Form.class, TestApp.next().getClass());
    }

    // ---- steps -------------------------------------------------------------------------

    private static Activity auditMenu() {
        return TestApp.openTile(TestApp.toMainMenu(), "SMF Audit");
    }

    /** Audit menu, "Audit Process": the branch's audits. */
    private static Activity auditList() {
        return tapTile(auditMenu(), 0);
    }

    private static Activity newAuditQuestions() {
        // Each new-audit test starts on the questions of the first activity of the first function.
        return tap(tap(menu(auditList(), R.id.menu_add), R.id.auditfunctionLV, 0), R.id.lst_grp_option, 0);
    }

    /** Submit on the audit's function list: the report page of AuditDetailCompleted. */
    private static Activity submitPage(Activity functions) {
        TestApp.click(functions, R.id.auditfunctionsubmitBT);
        return TestApp.next();
    }

    /** Picks answer positions (0 = none) for questions 1-3 and the deviation position of question 2. */
    private static void answer(Activity questions, int q1, int q2, int q3, int deviation2) {
        // Spinners come back in view-tree order, so indices 0, 2 and 4 are the answer spinners of
        // questions 1 to 3, and index 3 is the deviation spinner of question 2.
        List<View> s = views(questions, Spinner.class);
        ((Spinner) s.get(0)).setSelection(q1);
        ((Spinner) s.get(2)).setSelection(q2);
        ((Spinner) s.get(4)).setSelection(q3);
        // The answers settle before the deviation is picked, so whatever the answer listeners
        // change in the rows has happened before position deviation2 is set.
        TestApp.settle();
        ((Spinner) s.get(3)).setSelection(deviation2);
        TestApp.settle();
    }

    private static Activity save(Activity questions) {
        shadowOf(questions).clickMenuItem(R.id.menu_save);
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        return TestApp.next();
    }

    private static Activity tapTile(Activity menu, int position) {
        GridView g = (GridView) menu.findViewById(R.id.grid_menu);
        // The item view is built from the adapter only to be passed to the click, and the position
        // doubles as the id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        TestApp.settle();
        return TestApp.next();
    }

    private static Activity tap(Activity a, int listId, int position) {
        ListView lv = (ListView) a.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        TestApp.settle();
        return TestApp.next();
    }

    private static Activity menu(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        TestApp.settle();
        return TestApp.next();
    }

    /** Clicks the view that follows the label with that text (the search fields of the questions screen). */
    private static Activity tapText(Activity a, String label) {
        List<View> all = views(a, TextView.class);
        // The loop stops one short of the end because it clicks the view after the label. A label
        // on the last TextView therefore never matches and ends in the AssertionError.
        for (int i = 0; i < all.size() - 1; i++) {
            if (label.equals(((TextView) all.get(i)).getText().toString())) {
                all.get(i + 1).performClick();
                TestApp.settle();
                return TestApp.next();
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static List<View> views(Activity a, Class<?> type) {
        return views(a.getWindow().getDecorView(), type);
    }

    private static List<View> views(View v, Class<?> type) {
        List<View> out = new ArrayList<View>();
        collect(v, type, out);
        return out;
    }

    /**
     * Parents are added before their children, depth first, so the order follows the layout. Both
     * answer() and the joined text depend on that order.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The texts the screen shows, joined. */
    private static String text(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    private static String text(View root) {
        StringBuilder b = new StringBuilder();
        for (View v : views(root, TextView.class)) {
            // Only each view's own visibility is checked. The texts are appended with no
            // separator, so neighbouring labels run together in assertions.
            if (v.getVisibility() == View.VISIBLE) {
                b.append(((TextView) v).getText());
            }
        }
        return b.toString();
    }
}
