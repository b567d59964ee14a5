package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.fennotia.util.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BranchTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Branch 101 from the list opens the main menu with one tile per module plus profile and language. */
    @Test
    public void branchListOpensMainMenuWithModuleTiles() {
        Main_Menu_Form menu = TestApp.toMainMenu();
        GridView grid = (GridView) menu.findViewById(R.id.grid_menu);
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.append(grid.getAdapter().getItem(i)).append('|');
        }
        assertEquals("Dynamic Forms|SMF Audit|Centre Visit|Branch Daily Status|CPV|"
                + menu.getString(R.string.eng_myprof) + "|" + menu.getString(R.string.eng_languagesetting) + "|",
                tiles.toString());
    }
    /** A working date sent without a time still shows as day/month/year on the main menu. */
    @Test
    public void workingDateWithoutATimeIsConverted() {
        TestApp.server.store.find("branch", "OurBranchID", "101").put("WorkingDate", "2026-12-17");
        TestApp.toMainMenu();
        assertEquals("17/Dec/2026", Common.Branch_Working_Date);
    }

    /** More than ten branches: a branch id the operator may not use is refused, an own one opens the main menu. */
    @Test
    public void manyBranchesAreFoundById() {
        Region_or_Branch_ID_Form find = (Region_or_Branch_ID_Form) TestApp.login(TestApp.toLogin("officer2"), "officer2", "Pass@456");
        TestApp.type(find, R.id.editText_rgbr_branchid, "999");
        TestApp.click(find, R.id.btn_rgbr_ok);
        assertEquals("Branch not assigned to the user", TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        TestApp.type(find, R.id.editText_rgbr_branchid, "105");
        TestApp.click(find, R.id.btn_rgbr_ok);
        Main_Menu_Form menu = (Main_Menu_Form) TestApp.next();
        assertEquals("105 - Hill Side", ((TextView) menu.findViewById(R.id.txt_br_name_mn)).getText().toString());
    }

    /** By region: the region's branches are listed and one of them opens the main menu. */
    @Test
    public void manyBranchesAreFoundByRegion() {
        Region_or_Branch_ID_Form find = (Region_or_Branch_ID_Form) TestApp.login(TestApp.toLogin("officer2"), "officer2", "Pass@456");
        TestApp.click(find, R.id.btn_Select_Region);
        Region_List_Form regions = (Region_List_Form) TestApp.next();
        Branchlist_Form branches = (Branchlist_Form) TestApp.chooseBranch(regions, R.id.lst_Rg_Names, "R2");
        assertEquals(6, ((ListView) branches.findViewById(R.id.lst_Br_Names)).getAdapter().getCount());
        Main_Menu_Form menu = (Main_Menu_Form) TestApp.chooseBranch(branches, R.id.lst_Br_Names, "108");
        assertEquals("108 - Harbour", ((TextView) menu.findViewById(R.id.txt_br_name_mn)).getText().toString());
    }

    /** A session the server has ended: the branch choice shows its message and OK returns to the logged-out home. */
    @Test
    public void expiredSessionReturnsToLogin() {
        Branchlist_Form branches = (Branchlist_Form) TestApp.login(TestApp.toLogin("officer1"), "officer1", "Pass@123");
        TestApp.server.endSession(Common.SessionID);
        assertNull(TestApp.chooseBranch(branches, R.id.lst_Br_Names, "101"));
        assertEquals("Invalid SessionID", TestApp.dialogMessage().trim());
        TestApp.clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(TestApp.follow() instanceof Login_Form);
    }
}
