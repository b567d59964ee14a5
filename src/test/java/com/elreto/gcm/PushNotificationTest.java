/*
 * Simulates a push message arriving as a GCM RECEIVE broadcast and follows it through the
 * receiver, the intent service and the posted notification to the activity that a tap starts.
 * Robolectric only records the services and activities that are started, so the test takes each
 * recorded intent and runs the next step itself. It builds the service and calls onHandleIntent,
 * then fires the notification's PendingIntent.
 */
package com.elreto.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.quabedor.ui.Splash_Screen_Form;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** A delivered push message becomes a notification whose tap starts the app's launcher screen. */
    @Test
    public void pushMessageShowsNotificationThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The action and the package-name category mirror a GCM delivery, and the "message" extra
        // is what ends up as the notification text.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Centre meeting moved to 4 PM");
        app.sendBroadcast(push);
        // Idling the main looper delivers the queued broadcast, so the receiver has already run
        // when the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), handed.getComponent().getClassName());
        GCMNotificationIntentService service = Robolectric.buildService(GCMNotificationIntentService.class, handed).create().get();
        service.onHandleIntent(handed);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The expected text has a space in front of the message extra.
        assertEquals(" Centre meeting moved to 4 PM", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        n.contentIntent.send();
        // The PendingIntent's start is queued, so the looper is idled again before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash_Screen_Form.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
    }
}
