/*
 * Drives the CPV screens under Robolectric, starting from the main menu's CPV tile. The path runs
 * from the branch's file list to a file's members, then to each member's menu of profile, bureau,
 * images and house-visit form. Tests check rendered rows and dialog messages as well as the stub
 * server's store afterwards. The step helpers chain screens: tap clicks a list row, settles and
 * returns the next started activity, and menu builds the options menu on a RoboMenu and selects an
 * item directly. shoot returns a made-up bitmap as the camera result, while rows, text,
 * fileStatus, lock and images read the screen and the store for assertions.
 */
package com.talmerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennotia.util.Common;
import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.R;
import com.quabedor.ui.TestApp;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLocationManager;
import stubs.StubServer;

/** CPV from the main menu's CPV tile, against the stub server (files of branch 101 in stubs/server/data/cpv.tsv). */
@RunWith(RobolectricTestRunner.class)
public class CpvTest {

    private static final int FILE_1 = 0; // AF101001: M1001 with profile, bureau and images; M1002 rejected
    private static final int FILE_2 = 1; // AF101002: M1003, M1004, both visited
    private static final int FILE_3 = 2; // AF101003: M1005, M1006, not visited
    /**
     * These four give the positions of the entries in a member's CPV menu list, cpv_mainmenu_LV,
     * and are passed as the row to tap.
     */
    private static final int PROFILE = 0;
    private static final int BUREAU = 1;
    private static final int IMAGES = 2;
    private static final int CPV2 = 3;

    /**
     * Several tests change the lock, image, member and file rows that others read, so each test
     * relies on this start and the stop in tearDown for its own starting state.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void listsTheBranchFilesAndFiltersPendingAndInProgress() {
        CPV_FileList_Form files = files();
        assertEquals(3, rows(files, R.id.cpvLV));
        assertEquals("AF101001", text(files, R.id.cpvLV, 0, R.id.filenoTV));
        // File dates are shown day-month-year with dashes.
        assertEquals("10-12-2026", text(files, R.id.cpvLV, 0, R.id.filedateTV));

        // The filter menu redraws the same screen, so rows are read again from files and no new
        // activity is taken.
        menu(files, R.id.menu_pending);
        assertEquals(1, rows(files, R.id.cpvLV));
        assertEquals("AF101003", text(files, R.id.cpvLV, 0, R.id.filenoTV));
        assertEquals("Pending", text(files, R.id.cpvLV, 0, R.id.statusTV));

        menu(files, R.id.menu_inprogress);
        assertEquals(2, rows(files, R.id.cpvLV));
        assertEquals("In Progress", text(files, R.id.cpvLV, 1, R.id.statusTV));

        // NEGATIVE declines the exit question and keeps the file list open, which is why the
        // following tap still works on files.
        files.onBackPressed();
        assertEquals("Do you want to exit CPV?", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(tap(files, R.id.cpvLV, 1) instanceof CPV_MemberList_Form);
    }

    @Test
    public void opensTheMembersAndCompletesTheFile() {
        Activity members = tap(files(), R.id.cpvLV, FILE_2);
        assertEquals(2, rows(members, R.id.cpv_memlist_listview));
        assertEquals("Meena Kumari", text(members, R.id.cpv_memlist_listview, 0, R.id.custnameTV));
        assertEquals("Yes", text(members, R.id.cpv_memlist_listview, 0, R.id.House_VisitedTV));
        assertEquals("15-12-2026", text(members, R.id.cpv_memlist_listview, 0, R.id.VisitedON_TV));

        // FILE_2 has both members visited and none rejected, so completing succeeds.
        TestApp.click(members, R.id.cpv_memlist_radiobuttoncompleted);
        assertEquals("CPV status updated successfully", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        CPV_FileList_Form files = (CPV_FileList_Form) TestApp.next();
        // The reopened list shows 2 rows instead of the 3 seen in the previous test.
        assertEquals(2, rows(files, R.id.cpvLV));
        assertEquals("COMP", fileStatus("AF101002"));
    }

    @Test
    public void completionIsRefusedWhileAMemberIsRejectedOrNotVisited() {
        Activity members = tap(files(), R.id.cpvLV, FILE_1);
        TestApp.click(members, R.id.cpv_memlist_radiobuttoncompleted);
        // FILE_1 has rejected member M1002, so completing is refused and the in-progress radio is
        // checked again.
        assertEquals("Rejected members exist; the CPV status cannot be updated", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(((RadioButton) members.findViewById(R.id.cpv_memlist_radiobuttoninprogess)).isChecked());
        assertEquals("INPR", fileStatus("AF101001"));

        members.onBackPressed();
        // The back press returns to the file list, which TestApp.next hands back.
        members = tap(TestApp.next(), R.id.cpvLV, FILE_3);
        assertEquals("", text(members, R.id.cpv_memlist_listview, 0, R.id.VisitedON_TV));
        TestApp.click(members, R.id.cpv_memlist_radiobuttoncompleted);
        // FILE_3 has no visits, so the message names both of its members.
        assertEquals("House visit pending for M1005, M1006", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(((RadioButton) members.findViewById(R.id.cpv_memlist_radiobuttoninprogess)).isChecked());
        assertEquals("PEND", fileStatus("AF101003"));
    }

    @Test
    public void releasesTheRecordLock() {
        Activity members = tap(files(), R.id.cpvLV, FILE_1);
        // Opening FILE_1's members leaves a record lock under the key that lock() builds.
        // Releasing it from the menu removes the lock before the dialog is dismissed.
        assertNotNull(lock("AF101001"));
        menu(members, R.id.menu_release_recordlock);
        assertEquals("Record released successfully", TestApp.dialogMessage());
        assertNull(lock("AF101001"));
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.next() instanceof CPV_FileList_Form);
    }

    @Test
    public void aFileLockedByAnotherOfficerAndALostConnectionAreReportedAsSuch() {
        // The PKKey follows the same bracketed format as lock(), so the app finds this row as a
        // lock held by officer2 on FILE_3.
        TestApp.server.store.insert("record_lock", StubServer.map("LockModuleID", "7706",
                "PKKey", "[OurBranchID:101][ApplicationFileNo:AF101003]", "OperatorID", "officer2"));
        CPV_FileList_Form files = files();
        // Because of the lock, tapping the file opens nothing, so tap returns null.
        assertNull(tap(files, R.id.cpvLV, FILE_3));
        assertEquals("The file is locked by officer2", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        Activity members = tap(files, R.id.cpvLV, FILE_1);
        // Stopping TestApp mid-test makes the release request fail. The app shows the connection
        // error string, stays on the screen, and starts no activity.
        TestApp.stop();
        menu(members, R.id.menu_release_recordlock);
        assertEquals(members.getString(R.string.eng_connectionerrorsameactivity), TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void previewsTheCustomerProfile() {
        Activity profile = tap(member(FILE_1, 0), R.id.cpv_mainmenu_LV, PROFILE);
        assertTrue(profile instanceof Customer_Profile_Form);
        // The profile screen's content is a single WebView, and its page is read back from what
        // was passed to loadDataWithBaseURL.
        WebView web = (WebView) ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<td>Lakshmi Devi"));
        assertTrue(html, html.contains("<td>12-04-1988</td>"));
        assertTrue(html, html.contains("<td>12 Temple Road, Ward 4</td>"));
        assertTrue(html, html.contains("<td>Mr Ramesh Kumar</td>"));
        assertTrue(html, html.contains("<td>Buy a dairy cow</td>"));
        assertFalse("loadData cuts the page at # and %", html.contains("#") || html.contains("%"));
    }

    @Test
    public void showsTheCreditBureauSummaryAndReport() throws Exception {
        Activity cb = tap(member(FILE_1, 0), R.id.cpv_mainmenu_LV, BUREAU);
        assertEquals("Lakshmi Devi", ((TextView) cb.findViewById(R.id.TVCBView_Header)).getText().toString());
        assertEquals("Success", ((TextView) cb.findViewById(R.id.TVCBEnquiryStatus)).getText().toString());
        assertEquals("Approved", ((TextView) cb.findViewById(R.id.TVCBDecicion)).getText().toString());
        assertEquals("No", ((TextView) cb.findViewById(R.id.TVCBRuleOverriden)).getText().toString());

        // The report view loads a URL served by the stub server. The WebView shadow records the
        // URL without fetching it, so the test reads the page itself.
        menu(cb, R.id.menu_cbReportView);
        Activity report = TestApp.next();
        WebView web = (WebView) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestApp.server.url()));
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<td>Score</td><td>742</td>"));
        }
    }

    @Test
    public void theBureauErrorsOfTheLastEnquiryAreShown() {
        // FILE_2's first member has a rule override dated 13-12-2026. Its last enquiry carries an
        // error, so asking for the report shows the numbered error list instead of opening a page.
        Activity cb = tap(member(FILE_2, 0), R.id.cpv_mainmenu_LV, BUREAU);
        assertEquals("Yes", ((TextView) cb.findViewById(R.id.TVCBRuleOverriden)).getText().toString());
        assertEquals("13-12-2026", ((TextView) cb.findViewById(R.id.TVCBRuleOverridenon)).getText().toString());
        menu(cb, R.id.menu_cbReportView);
        assertEquals("1. E104 - Bureau response not yet received", TestApp.dialogMessage());
    }

    @Test
    public void showsTheImageChecklistAndGalleryAndDeletesImages() throws Exception {
        Activity list = tap(member(FILE_1, 0), R.id.cpv_mainmenu_LV, IMAGES);
        assertEquals(4, rows(list, R.id.cpv_image_menuLV));
        // Row 0 is the photo entry, whose text carries the asterisk; row 2 is the address proof
        // entry.
        assertEquals("Photo*", text(list, R.id.cpv_image_menuLV, 0, R.id.cpv_image_row_valueTV));
        assertEquals("Address Proof", text(list, R.id.cpv_image_menuLV, 2, R.id.cpv_image_row_valueTV));

        Activity gallery = tap(list, R.id.cpv_image_menuLV, 1);
        GridView grid = (GridView) gallery.findViewById(R.id.cpv2_image_GV);
        assertEquals(2, grid.getAdapter().getCount());
        menu(gallery, R.id.attendance_menu_add);
        // Gallery row 1 already holds 2 ID proofs, the limit, so adding is refused.
        assertEquals("Cannot capture more than 2 ID proofs", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        // Checking an item starts the grid's multi-choice action mode. The mode and callback are
        // read from AbsListView's own fields so the delete item can be clicked as if from the
        // action bar.
        grid.setItemChecked(0, true);
        ActionMode mode = (ActionMode) field(AbsListView.class, grid, "mChoiceActionMode");
        ActionMode.Callback callback = (ActionMode.Callback) field(AbsListView.class, grid, "mMultiChoiceModeCallback");
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.attendance_menu_delete));
        assertEquals("Do you want to delete the selected images?", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        GridView after = (GridView) TestApp.next().findViewById(R.id.cpv2_image_GV);
        assertEquals(1, after.getAdapter().getCount());
        assertEquals(1, images("M1001", "ID").size());
        // The image left after deleting item 0 has RefID 3, so the grid's first item was the other
        // ID proof.
        assertEquals("3", images("M1001", "ID").get(0).get("RefID"));
    }

    @Test
    public void capturesAnImageAndReplacesIt() {
        Activity list = tap(member(FILE_1, 0), R.id.cpv_mainmenu_LV, IMAGES);
        // Row 2 is the address proof, which has no image yet, so tapping it opens the camera
        // screen rather than a gallery.
        Activity camera = tap(list, R.id.cpv_image_menuLV, 2);
        assertTrue(camera instanceof CPV_Camera_Form);
        menu(camera, R.id.menu_save);
        assertEquals("Please capture the image first", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        Activity gallery = shoot(camera, 40);
        assertEquals(1, ((GridView) gallery.findViewById(R.id.cpv2_image_GV)).getAdapter().getCount());
        assertEquals(1, images("M1001", "AP").size());
        String first = images("M1001", "AP").get(0).get("Image");
        // The stored image is a comma-separated run of at least two integers, each possibly
        // negative.
        assertTrue(first.matches("-?\\d+(,-?\\d+)+"));

        GridView grid = (GridView) gallery.findViewById(R.id.cpv2_image_GV);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TestApp.settle();
        // Tapping the saved image reopens the camera. Shooting at width 64 instead of 40 replaces
        // the one AP image, so the count stays 1 while the stored value changes.
        gallery = shoot(TestApp.next(), 64);
        assertEquals(1, ((GridView) gallery.findViewById(R.id.cpv2_image_GV)).getAdapter().getCount());
        assertFalse(first.equals(images("M1001", "AP").get(0).get("Image")));
    }

    @Test
    public void savesTheHouseVisitWithLocationAndDropsTheMember() {
        ShadowLocationManager gps = gps(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.9975);
        here.setLongitude(73.7898);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // FILE_3 member 0 is M1005, shown by name on the form.
        Activity form = tap(member(FILE_3, 0), R.id.cpv_mainmenu_LV, CPV2);
        assertEquals("Kavita Sharma", ((TextView) form.findViewById(R.id.cpv2detail_membernameTV)).getText().toString());

        TestApp.click(form, R.id.cpv2detail_housevisited_CB);
        // Ticking House Visited fills Visited By with the logged-in officer's id, OFF01.
        assertEquals("OFF01", ((EditText) form.findViewById(R.id.cpv2detail_visitedBY_ET)).getText().toString());
        select(form, R.id.cpv2detail_status_SP, "Negative");
        TestApp.click(form, R.id.cpv2detail_dropmember_CB);
        select(form, R.id.cpv2detail_reasonid_SP, "Not interested");
        TestApp.type(form, R.id.cpv2detail_Remarks_ET, "Met at home");
        TestApp.type(form, R.id.cpv2detail_reason_remarkET, "Family moving away");
        menu(form, R.id.menu_save);

        assertEquals("Data saved successfully\n", TestApp.dialogMessage());
        Map<String, String> m = TestApp.server.store.find("cpv_member", "MemberID", "M1005");
        assertEquals("true", m.get("IsHouseVisited"));
        assertEquals("OFF01", m.get("VisitedBy"));
        // The store keeps codes, not labels: "Negative" is kept as F and "Not interested" as NI.
        // Ticking drop member sets IsMemberRejected.
        assertEquals("F", m.get("CPVStatusID"));
        assertEquals("NI", m.get("DropReasonID"));
        assertEquals("Met at home", m.get("Remarks"));
        assertEquals("true", m.get("IsMemberRejected"));
        assertEquals("19.9975", m.get("Latitude"));
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        Activity members = TestApp.next();
        assertTrue(members instanceof CPV_MemberList_Form);
        assertEquals("Yes", text(members, R.id.cpv_memlist_listview, 0, R.id.House_VisitedTV));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()),
                text(members, R.id.cpv_memlist_listview, 0, R.id.VisitedON_TV));
        // Row 1, the other FILE_3 member, still has no visit date.
        assertEquals("", text(members, R.id.cpv_memlist_listview, 1, R.id.VisitedON_TV));
    }

    @Test
    public void withGpsOffTheVisitIsSavedWithoutLocationWhenTheUserAgrees() {
        gps(false);
        Activity form = tap(member(FILE_3, 1), R.id.cpv_mainmenu_LV, CPV2);
        TestApp.click(form, R.id.cpv2detail_housevisited_CB);
        select(form, R.id.cpv2detail_status_SP, "Positive");
        menu(form, R.id.menu_save);
        assertEquals("GPS is off. Open location settings?\n", TestApp.dialogMessage());
        // Declining the settings prompt leads to a second question, and agreeing to it saves with
        // an empty latitude.
        TestApp.clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Location not captured. Save without location?\n", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals("Data saved successfully\n", TestApp.dialogMessage());
        Map<String, String> m = TestApp.server.store.find("cpv_member", "MemberID", "M1006");
        assertEquals("P", m.get("CPVStatusID"));
        assertEquals("", m.get("Latitude"));
        // One saved visit moves FILE_3 from PEND to INPR.
        assertEquals("INPR", fileStatus("AF101003"));
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.next() instanceof CPV_MainMenu_List_Form);
    }

    @Test
    public void aMissingHouseVisitStatusOrDropReasonIsRefusedWithItsMessage() {
        // The checks run in a fixed order: house visited first, then CPV status, then the drop
        // reason once the member is dropped. Each refusal stores nothing, so IsHouseVisited stays
        // "false".
        gps(true);
        Activity form = tap(member(FILE_3, 0), R.id.cpv_mainmenu_LV, CPV2);
        menu(form, R.id.menu_save);
        assertEquals("Please tick House Visited", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        TestApp.click(form, R.id.cpv2detail_housevisited_CB);
        menu(form, R.id.menu_save);
        assertEquals("Please select the CPV status", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);

        select(form, R.id.cpv2detail_status_SP, "Negative");
        TestApp.click(form, R.id.cpv2detail_dropmember_CB);
        menu(form, R.id.menu_save);
        assertEquals("Please select a drop reason", TestApp.dialogMessage());
        assertEquals("false", TestApp.server.store.find("cpv_member", "MemberID", "M1005").get("IsHouseVisited"));
    }

    @Test
    public void aSessionErrorReturnsToLogin() {
        CPV_FileList_Form files = files();
        // The server ends the session the app holds, so the next request, the pending filter,
        // fails with the session error.
        TestApp.server.endSession(Common.SessionID);
        menu(files, R.id.menu_pending);
        assertEquals("Invalid SessionID", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The login screen is read from the application's started intents instead of through
        // TestApp.next.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login_Home_Form.class.getName(), next.getComponent().getClassName());
    }

    // ---- steps through the screens -------------------------------------------------------------

    private static CPV_FileList_Form files() {
        return (CPV_FileList_Form) TestApp.openTile(TestApp.toMainMenu(), "CPV");
    }

    /** The member's CPV menu: file row, then member row. */
    private static Activity member(int file, int member) {
        return tap(tap(files(), R.id.cpvLV, file), R.id.cpv_memlist_listview, member);
    }

    /** Taps a list row; the activity it opens (set up), or null. */
    private static Activity tap(Activity a, int listId, int position) {
        ListView lv = (ListView) a.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        TestApp.settle();
        return TestApp.next();
    }

    /** Picks an item of the screen's options menu. */
    private static void menu(Activity a, int itemId) {
        // The menu is inflated into a RoboMenu and the item is handed straight to
        // onOptionsItemSelected. The assertNotNull names the id when the screen did not add that
        // item.
        RoboMenu m = new RoboMenu(a);
        a.onCreateOptionsMenu(m);
        MenuItem item = m.findItem(itemId);
        assertNotNull("menu item " + itemId, item);
        a.onOptionsItemSelected(item);
        TestApp.settle();
    }

    /** Takes a picture of the given width with the camera app and saves it: the gallery that opens. */
    private static Activity shoot(Activity camera, int width) {
        TestApp.click(camera, R.id.cpv_camera_capture_BT);
        // The capture button must start ACTION_IMAGE_CAPTURE for a result. receiveResult then
        // returns the bitmap in the "data" extra with RESULT_OK.
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The height stays 30, so only the width differs between shots, and eraseColor fills the
        // picture with one solid colour.
        Bitmap photo = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        menu(camera, R.id.menu_save);
        Activity gallery = TestApp.next();
        assertTrue(gallery instanceof CPV_Gallery_Form);
        return gallery;
    }

    private static void select(Activity a, int spinnerId, String label) {
        Spinner sp = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            // Items are matched by their String.valueOf text. A label missing from the adapter
            // ends in an AssertionError.
            if (label.equals(String.valueOf(sp.getAdapter().getItem(i)))) {
                sp.setSelection(i);
                TestApp.settle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static ShadowLocationManager gps(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager s = shadowOf(lm);
        // The network provider is always turned off, so the GPS setting alone decides whether a
        // location is available.
        s.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        s.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return s;
    }

    private static int rows(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    private static String text(Activity a, int listId, int position, int textId) {
        ListView lv = (ListView) a.findViewById(listId);
        // The row is built from the adapter rather than taken from the screen, so rows outside the
        // visible area can be read too.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(textId)).getText().toString();
    }

    private static String fileStatus(String fileNo) {
        return TestApp.server.store.find("cpv_file", "ApplicationFileNo", fileNo).get("CPVStatusID");
    }

    private static Map<String, String> lock(String fileNo) {
        // The key has the form [OurBranchID:101][ApplicationFileNo:AF101001], the same as the row
        // inserted in the lock test.
        return TestApp.server.store.find("record_lock", "PKKey", "[OurBranchID:101][ApplicationFileNo:" + fileNo + "]");
    }

    private static java.util.List<Map<String, String>> images(String member, String type) {
        return TestApp.server.store.select("cpv_image", "MemberID", member, "ImageTypeID", type);
    }

    /**
     * Reads a field declared on class c, even a non-public one, from object o.
     */
    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
