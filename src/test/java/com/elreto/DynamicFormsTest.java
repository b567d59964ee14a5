/*
 * Robolectric tests for the server-driven forms screen. Each test opens the Dynamic Forms tile
 * from a fresh main menu against TestApp's stub server and then picks rows by their text. One
 * Dynamic_Forms instance shows each form in turn, so the action bar title and the list rows are
 * read again after every choice. Back walks the forms in reverse before it closes the screen.
 */
package com.elreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fennotia.util.Common;
import com.quabedor.ui.Login_Home_Form;
import com.quabedor.ui.Main_Menu_Form;
import com.quabedor.ui.R;
import com.quabedor.ui.TestApp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormsTest {

    /**
     * Set in setUp, and replaced in the back test once the first instance has finished.
     */
    private Dynamic_Forms forms;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        forms = (Dynamic_Forms) TestApp.openTile(TestApp.toMainMenu(), "Dynamic Forms");
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void opensTheFirstFormAndAChoiceOpensTheNextWithTheBranchCentres() {
        assertEquals("Dynamic Forms", title());
        assertEquals(Arrays.asList("Collection entry", "Collections report", "Branch photos"), rows());
        choose("Collection entry");
        assertEquals("Select Centre", title());
        assertEquals(Arrays.asList("Anna Nagar Centre", "Gandhi Street Centre"), rows());
    }

    @Test
    public void entryFormRefusesAnEmptyMandatoryFieldAndStoresWhatIsSubmitted() {
        choose("Collection entry");
        choose("Gandhi Street Centre");
        assertEquals("Collection Entry", title());
        button("Submit").performClick();
        TestApp.settle();
        assertEquals("Please enter Amount collected", TestApp.dialogMessage());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Collection Entry", title());
        // The store already holds one seeded collection row; the count staying at one shows the
        // refused submit stored nothing.
        assertEquals(1, TestApp.server.store.rows("collection").size());

        ((EditText) forms.findViewById(DynamicCommon.LinearLayoutID)).setText("2500");
        ((EditText) forms.findViewById(DynamicCommon.LinearLayoutID + 1)).setText("Paid in full");
        // The fields take ids counting up from DynamicCommon.LinearLayoutID, so the first field is
        // the amount and the next the remarks.
        button("Submit").performClick();
        TestApp.settle();
        Map<String, String> stored = TestApp.server.store.find("collection", "Amount", "2500");
        // C002 is the centre chosen above; the branch is not typed into any field on the form.
        assertEquals("C002", stored.get("CenterID"));
        assertEquals("101", stored.get("OurBranchID"));
        assertEquals("Paid in full", stored.get("Remarks"));
        // the server goes back to the centre list, already in the history: Back leaves it for the first form
        assertEquals("Select Centre", title());
        forms.onBackPressed();
        assertEquals("Dynamic Forms", title());
        choose("Collections report");
        // Row 0 is the seeded entry, so the new entry is row 1 of the report.
        assertTrue(texts(row(1)).containsAll(Arrays.asList("Gandhi Street Centre", "2500", "Paid in full")));
    }

    @Test
    public void showsAReportAndAnImageForm() {
        choose("Collections report");
        assertEquals("Collections Report", title());
        assertEquals(1, list().getAdapter().getCount());
        // texts reads visible TextViews depth first, so a row gives its centre, then the column
        // headers, then the values.
        assertEquals(Arrays.asList("Anna Nagar Centre", "Entry No", "Amount", "Remarks", "1", "1500", "Weekly meeting"), texts(row(0)));

        forms.onBackPressed();
        choose("Branch photos");
        assertEquals("Branch Photos", title());
        assertEquals(2, list().getAdapter().getCount());
        // An image row holds its caption at child 0 and the image at child 1.
        LinearLayout image = (LinearLayout) row(1);
        assertEquals("Centre meeting hall", ((TextView) image.getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) image.getChildAt(1)).getDrawable());
    }

    @Test
    public void backShowsThePreviousFormAndHomeOpensANewMainMenu() {
        choose("Collection entry");
        choose("Anna Nagar Centre");
        forms.onBackPressed();
        assertEquals("Select Centre", title());
        forms.onBackPressed();
        assertEquals("Dynamic Forms", title());
        forms.onBackPressed();
        // Back on the first form finishes the screen; TestApp.next then returns the main menu it
        // started.
        assertTrue(forms.isFinishing());

        forms = (Dynamic_Forms) TestApp.openTile((Main_Menu_Form) TestApp.next(), "Dynamic Forms");
        choose("Branch photos");
        // The home menu item opens a new main menu, from which the tile still opens the forms
        // screen.
        shadowOf(forms).clickMenuItem(R.id.menu_home);
        Main_Menu_Form menu = (Main_Menu_Form) TestApp.next();
        assertEquals(Dynamic_Forms.class, TestApp.openTile(menu, "Dynamic Forms").getClass());
    }

    @Test
    public void serverErrorsKeepTheFormAndAnEndedSessionGoesToLogin() {
        TestApp.server.endSession(Common.SessionID);
        choose("Branch photos");
        assertEquals("Invalid SessionID", TestApp.dialogMessage());
        assertEquals("Dynamic Forms", title());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        // OK on the session dialog starts the logged-out home; the test checks only the started
        // intent.
        assertEquals(Login_Home_Form.class.getName(), shadowOf(forms).getNextStartedActivity().getComponent().getClassName());

        // With the stub server stopped the call can't connect, so the screen shows its connection
        // error text and keeps the current form.
        TestApp.stop();
        choose("Branch photos");
        assertEquals(forms.getString(R.string.eng_connectionerrorsameactivity), TestApp.dialogMessage());
        assertEquals("Dynamic Forms", title());
    }

    private String title() {
        return String.valueOf(forms.getSupportActionBar().getTitle());
    }

    private ListView list() {
        return (ListView) forms.findViewById(R.id.dynamic_formLV);
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list().getAdapter().getItem(i)));
        }
        return rows;
    }

    private void choose(String text) {
        int position = rows().indexOf(text);
        assertTrue("no row " + text, position >= 0);
        // Clicks with the built row view and passes the position as the id as well.
        list().performItemClick(row(position), position, position);
        TestApp.settle();
    }

    private Button button(String text) {
        // Searches only the direct children of dynamic_formLL, so a button nested deeper is not
        // found.
        ViewGroup entry = (ViewGroup) forms.findViewById(R.id.dynamic_formLL);
        for (int i = 0; i < entry.getChildCount(); i++) {
            if (entry.getChildAt(i) instanceof Button && text.equals(((Button) entry.getChildAt(i)).getText().toString())) {
                return (Button) entry.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        // Only visible text views are counted, and the walk goes depth first through groups, so
        // the texts come out in layout order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
