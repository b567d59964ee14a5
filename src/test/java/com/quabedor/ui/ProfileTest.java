/*
 * Drives the profile, language, help, about and crash screens end to end under Robolectric against
 * the stub server. Each test first walks the real onboarding through the TestApp helpers, reaching
 * either the login or the main menu. It then acts through clicks, dialog buttons and menu items.
 * TestApp.settle runs queued AsyncTasks and looper work between steps. Dialogs and toasts are read
 * as the latest one shown, so each assertion must come right after the action that produced it.
 */
package com.quabedor.ui;

import static com.quabedor.ui.TestApp.click;
import static com.quabedor.ui.TestApp.clickDialog;
import static com.quabedor.ui.TestApp.dialogInput;
import static com.quabedor.ui.TestApp.dialogMessage;
import static com.quabedor.ui.TestApp.next;
import static com.quabedor.ui.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.fennotia.database.T_AppCrashLog_Table;
import com.fennotia.util.ApplicationCrashDialog;
import com.fennotia.util.Common;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** My Profile, language, help, about and the crash report, through the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Resets the static state of the app's common classes and starts a fresh stub server on a free
     * port; every step below depends on that server.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /**
     * stop checks for null, so a setUp that failed before the server started does not throw a
     * second error here.
     */
    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * A wrong id or a view that is not a TextView makes this throw, which fails the test at that
     * point.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The profile shows the server's data; a 9-digit mobile is refused; a new mobile is saved and verified by its code. */
    @Test
    public void profileIsEditedSavedAndTheMobileVerified() {
        // openTile gets there through institution registration, device activation, login as
        // officer1 and branch 101.
        My_profile profile = (My_profile) TestApp.openTile(TestApp.toMainMenu(), "My Profile");
        assertEquals("officer1", text(profile, R.id.ETuserid));
        assertEquals("officer1@bank.example", text(profile, R.id.ETemailid));
        click(profile, R.id.btn_edit);
        type(profile, R.id.ETmobno, "987654321");
        click(profile, R.id.btn_save);
        // A 9-digit mobile is refused with a dialog, so nothing is saved yet.
        assertEquals(profile.getString(R.string.eng_mob10dig), dialogMessage());
        // Dismissing the error dialog lets the next dialog read by the test be the new one.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        type(profile, R.id.ETmobno, "9876543210");
        click(profile, R.id.btn_save);
        assertEquals(profile.getString(R.string.data_saved_successfully), TestApp.toast());
        assertEquals("9876543210", text(profile, R.id.ETmobno));
        // After the save, the verify button is enabled for the saved number.
        assertTrue(profile.findViewById(R.id.bt_mobverify).isEnabled());
        click(profile, R.id.bt_mobverify);
        // After the negative button, the stub's last outbox message is addressed to the new
        // mobile.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(TestApp.server.outbox.get(TestApp.server.outbox.size() - 1).startsWith("OUTBOX to 9876543210"));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // outboxCode takes the last run of four or more digits near the end of the last outbox
        // message; it is typed into the prompt and submitted with the neutral button.
        dialogInput().setText(TestApp.outboxCode());
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(profile.getString(R.string.eng_forgotverified), TestApp.toast());
        // Once the number is verified, its verify button is disabled.
        assertFalse(profile.findViewById(R.id.bt_mobverify).isEnabled());
    }

    /** The language chosen in Language Setting is saved and restored on the next start. */
    @Test
    public void languageChoiceIsRestoredOnTheNextStart() {
        LanguageSetting lang = (LanguageSetting) TestApp.openTile(TestApp.toMainMenu(), "Language Setting");
        ListView list = (ListView) lang.findViewById(R.id.lst_Br_Names);
        // getView builds row 2's view, and performItemClick passes position 2 and id 2 to the
        // list's listener.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        TestApp.settle();
        assertEquals(lang.getString(R.string.eng_languagesettingmessagekan), TestApp.toast());
        assertTrue(next() instanceof Main_Menu_Form);
        // Clearing the value before relaunching means the next assertion can pass only if the
        // start restores it.
        Common.languageID = "";
        TestApp.launch();
        assertEquals("Kn", Common.languageID);
    }

    /** Help from the login menu, its settings saved (language code), and back to the login. */
    @Test
    public void helpSettingsAreSavedFromTheLoginMenu() {
        Login_Form form = TestApp.toLogin("officer1");
        click(form, R.id.login_form_ib_menubutton);
        // The menu is inflated by hand and its item is fed straight to onContextItemSelected, so
        // no popup has to be driven.
        RoboMenu popup = new RoboMenu(form);
        form.getMenuInflater().inflate(R.menu.popup_menu, popup);
        form.onContextItemSelected(popup.findItem(R.id.action1));
        Help_Form help = (Help_Form) next();
        click(help, R.id.btn_settings_help);
        Help_Settings_Form settings = (Help_Settings_Form) next();
        assertEquals(Common.URL, text(settings, R.id.editText_Url));
        click(settings, R.id.radio_indo);
        shadowOf(settings).clickMenuItem(R.id.menu_save);
        assertEquals(settings.getString(R.string.data_saved_successfully), dialogMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // OK on the saved dialog starts the login screen, and Langauge_ID now holds the chosen
        // code.
        assertTrue(next() instanceof Login_Form);
        assertEquals("Id", Common.Langauge_ID);
        // Back from Help also goes to the login.
        help.onBackPressed();
        assertTrue(next() instanceof Login_Form);
    }

    /** About from the login menu shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        Login_Form form = TestApp.toLogin("officer1");
        RoboMenu options = new RoboMenu(form);
        // The options menu is built by hand so that its About item can be selected directly.
        form.onCreateOptionsMenu(options);
        form.onOptionsItemSelected(options.findItem(R.id.menu_about));
        Activity about = next();
        String shown = firstText(about);
        assertTrue(shown.contains(about.getString(R.string.app_name)));
        assertTrue(shown.contains("1.1.05"));
    }

    private static String firstText(Activity a) {
        // android.R.id.content holds the view given to setContentView; this helper needs its first
        // child to be a TextView.
        android.view.ViewGroup content = (android.view.ViewGroup) a.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** An uncaught crash is logged and shows the crash screen; on a connectivity change the log is posted and cleared. */
    @Test
    public void crashIsLoggedShownAndPosted() throws Exception {
        TestApp.toMainMenu();
        // The exception escapes run(), so it reaches the default uncaught-exception handler; join
        // makes that handler finish before the checks.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        crash.start();
        crash.join();
        Activity dialog = next();
        assertTrue(dialog instanceof ApplicationCrashDialog);
        // The crash log table is opened directly to see the row that the handler wrote.
        T_AppCrashLog_Table table = new T_AppCrashLog_Table(RuntimeEnvironment.getApplication());
        table.openDataBase();
        assertTrue(table.get_T_AppCrashLog_Table().contains("IllegalStateException: test crash"));
        // The connectivity broadcast is what triggers the post; settle runs the task it starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestApp.settle();
        List<Map<String, String>> posted = TestApp.server.store.rows("device_log");
        // One crash gives exactly one posted device_log row.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).get("ErrorMessage").contains("test crash"));
        // false here shows that the local log was cleared after the post.
        assertFalse(table.check_T_AppCrashLog_Table());
        table.closeDataBase();
        // The crash screen's button restarts the app at the splash screen.
        click(dialog, R.id.app_crashed_bt);
        assertTrue(next() instanceof Splash_Screen_Form);
    }
}
