package com.quabedor.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.elreto.DynamicCommon;
import com.fennotia.util.Common;
import com.talmerio.util.CPV_Common;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** What every test of the app does: the stub server, a fresh app state, and stepping through screens. */
public final class TestApp {

    public static StubServer server;
    private static PausedExecutorService tasks;
    private static final Class<?>[] STATE = {Common.class, CPV_Common.class, DynamicCommon.class};
    private static Map<Field, Object> initial;

    private TestApp() {
    }

    /** Fresh statics, the stub server on a free port with the app pointed at it, device id and permissions. */
    public static void start() throws Exception {
        resetStatics();
        server = StubServer.start(0);
        Common.CS_URL1 = server.url();
        Common.CS_URL2 = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the AsyncTasks the screens started and what the main looper has due, until both are quiet. */
    public static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the app started last (set up and settled), or null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app at its launcher and follows the screens it opens by itself. */
    public static Activity launch() {
        Robolectric.buildActivity(Splash_Screen_Form.class).setup();
        settle();
        return follow();
    }

    /** Follows started activities while each finishes itself at once (splash, routing screens). */
    public static Activity follow() {
        Activity a = next();
        while (a != null && a.isFinishing()) {
            Activity b = next();
            if (b == null) {
                break;
            }
            a = b;
        }
        return a;
    }

    /** The dialog shown last, or null. */
    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the dialog shown last ("" when none). */
    public static String dialogMessage() {
        AlertDialog d = dialog();
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Clicks a button (AlertDialog.BUTTON_POSITIVE, ...) of the dialog shown last, then settles. */
    public static void clickDialog(int which) {
        dialog().getButton(which).performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- onboarding through the app's screens (shell) ---------------------------------------

    /** Institution 100 (New build) with its challenge code, then the device for that operator, activated with the code from the outbox: the Login_Form it ends on. */
    public static Login_Form toLogin(String operator) {
        DeviceID_Reg_Form device = toDeviceRegistration();
        type(device, R.id.editText_dev_id_operator_id, operator);
        click(device, R.id.btn_reg_dev_id_op_id);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        dialogInput().setText(outboxCode());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        return (Login_Form) next();
    }

    /** Launches the app on an empty database and registers institution 100 (New build): the device registration screen. */
    public static DeviceID_Reg_Form toDeviceRegistration() {
        BankID_Reg_Form_new bank = (BankID_Reg_Form_new) launch();
        type(bank, R.id.editText_bank_id, "100");
        type(bank, R.id.bank_id_edittext_challengecode, "246810");
        click(bank, R.id.btn_bank_id_reg);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        return (DeviceID_Reg_Form) next();
    }

    /** Types the login id and password, clicks Login: the screen the app opens next (or null). */
    public static Activity login(Login_Form form, String user, String password) {
        type(form, R.id.lg_editText_user, user);
        type(form, R.id.lg_editText_password, password);
        click(form, R.id.btn_login);
        return next();
    }

    /** Taps the row of the branch with that id: the screen the app opens next (or null). */
    public static Activity chooseBranch(Activity list, int listId, String branchId) {
        ListView lv = (ListView) list.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (String.valueOf(lv.getAdapter().getItem(i)).startsWith(branchId + " - ")) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                settle();
                return next();
            }
        }
        throw new AssertionError("no row for branch " + branchId);
    }

    /** Registration, activation, login as officer1 and branch 101: the main menu with its tiles. */
    public static Main_Menu_Form toMainMenu() {
        Branchlist_Form branches = (Branchlist_Form) login(toLogin("officer1"), "officer1", "Pass@123");
        return (Main_Menu_Form) chooseBranch(branches, R.id.lst_Br_Names, "101");
    }

    /** Clicks the main menu tile of that name: the next started activity (set up), or null. */
    public static Activity openTile(Main_Menu_Form menu, String tileName) {
        GridView grid = (GridView) menu.findViewById(R.id.grid_menu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (tileName.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                settle();
                return next();
            }
        }
        throw new AssertionError("no tile " + tileName);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The text field of the dialog shown last (code prompts). */
    public static EditText dialogInput() {
        return findEditText(dialog().getWindow().getDecorView());
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The code in the stub's last outbox message. */
    public static String outboxCode() {
        String last = server.outbox.get(server.outbox.size() - 1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4,})\\D*$").matcher(last);
        if (!m.find()) {
            throw new AssertionError("no code in " + last);
        }
        return m.group(1);
    }

    private static void resetStatics() throws IllegalAccessException {
        if (initial == null) {
            initial = new HashMap<Field, Object>();
            for (Class<?> c : STATE) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        initial.put(f, f.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> e : initial.entrySet()) {
            e.getKey().set(null, e.getValue());
            if (e.getValue() instanceof Collection) {
                ((Collection<?>) e.getValue()).clear();
            } else if (e.getValue() instanceof Map) {
                ((Map<?, ?>) e.getValue()).clear();
            }
        }
        for (Class<?> c : STATE) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && Modifier.isFinal(f.getModifiers())
                        && Collection.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    ((Collection<?>) f.get(null)).clear();
                }
            }
        }
    }
}
