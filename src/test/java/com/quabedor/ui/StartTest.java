package com.quabedor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void emptyDatabaseOpensInstitutionRegistration() {
        Splash_Screen_Form splash = Robolectric.buildActivity(Splash_Screen_Form.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BankID_Reg_Form_new.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(BankID_Reg_Form_new.class, next).setup();
    }
}
