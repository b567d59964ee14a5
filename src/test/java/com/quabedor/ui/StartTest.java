/*
 * Checks where a launch lands, depending on the local database. An empty database opens
 * institution registration. A stored bank row plus an activated device row open the login screen.
 */
package com.quabedor.ui;

import static org.junit.Assert.assertEquals;

import com.fennotia.database.Bank_Details;
import com.fennotia.database.Device_Details;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    @Test
    public void emptyDatabaseOpensInstitutionRegistration() {
        assertEquals(BankID_Reg_Form_new.class, TestApp.launch().getClass());
    }

    @Test
    public void registeredBankAndActivatedDeviceOpenTheLogin() {
        Bank_Details bank = new Bank_Details(RuntimeEnvironment.getApplication());
        bank.openDataBase();
        // Inserted straight through the app's table class, which skips the registration screens;
        // the row carries the stub's URL.
        bank.Insert_INTO_Bank_Detail_Table(new Bank_Details("1001", TestApp.server.url(), "Yes", "", "", "1"));
        bank.closeDataBase();
        Device_Details device = new Device_Details(RuntimeEnvironment.getApplication());
        device.openDataBase();
        // The device id matches the ANDROID_ID that TestApp.start puts in the secure settings.
        device.Insert_INTO_Device_Detail_Table(new Device_Details("a1b2c3d4e5f60718", "robolectric", "Yes"));
        device.closeDataBase();
        assertEquals(Login_Form.class, TestApp.launch().getClass());
    }
}
