/*
 * Handles push intents passed to it by a wakeful broadcast receiver, one at a time on the
 * IntentService worker thread. It sorts each intent by message type and turns each one with
 * non-empty extras into a status-bar notification. generateNotification decides where a tap leads:
 * an empty intent when this app's package is on top of the running task, otherwise the splash
 * screen started as a new task. The static NOTIFICATION_ID is shared by all calls and is used as
 * both the notification id and the PendingIntent request code. It is then incremented, so each
 * notification is added beside the earlier ones instead of replacing them.
 */
package com.elreto.gcm;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.quabedor.ui.R;
import com.quabedor.ui.Splash_Screen_Form;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {

    public static final String TAG = "GCMNotificationIntentService";
    /**
     * Incremented after each notify, so the first notification uses 1, the next 2, and so on.
     * Being static, it starts again at 1 only when the process restarts.
     */
    public static int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;

    public GCMNotificationIntentService() {
        // The name given to the superclass labels the worker thread on which onHandleIntent runs.
        super("GcmIntentService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // getMessageType sorts the intent into send error, deleted messages or ordinary message,
        // and the branches below compare it against those constants.
        String messageType = gcm.getMessageType(intent);
        // When the extras are empty, none of the branches run and the method only releases the
        // wake lock.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                generateNotification(this,
                        "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                generateNotification(this,
                        "Deleted messages on server: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                for (int i = 0; i < 3; i++) {
                    Log.i(TAG,
                            "Working... " + (i + 1) + "/5 @ "
                                    + SystemClock.elapsedRealtime());
                }
                Log.i(TAG,
                        "Completed work @ " + SystemClock.elapsedRealtime());
                // The text is read under Config.MESSAGE_KEY with a space put in front of it. A
                // missing key gives " null" through string concatenation.
                generateNotification(this, " " + extras.get(Config.MESSAGE_KEY));
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
         // Releases the wake lock held by the receiver that started this service. It sits after
         // the branches so it runs whatever the message type.
         GcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    /**
     * Posts one notification titled with the app name, with message as its text; BigTextStyle
     * shows the full text when the notification is expanded.
     */
    private static void generateNotification(Context context, String message) {
        int icon = R.drawable.trucell_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);

        String title = context.getString(R.string.app_name);
        Intent notificationIntent;
        // Compares this package with the package of the top running task. When this app is already
        // on top, the tap target is an empty intent rather than the splash screen. No running task
        // (the app is not running) means it is not on top.
        if (!((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).isEmpty()
                && context.getPackageName()
                .equalsIgnoreCase(
                        ((ActivityManager) context
                                .getSystemService(Context.ACTIVITY_SERVICE))
                                .getRunningTasks(1).get(0).topActivity
                                .getPackageName()))
             {
        	 notificationIntent = new Intent();
		}
        	else
        {
            // app is not in the foreground: launch it from the splash screen
            notificationIntent = new Intent(context, Splash_Screen_Form.class);

            notificationIntent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        // FLAG_ONE_SHOT lets this pending intent fire only once. Using the changing
        // NOTIFICATION_ID as the request code keeps each notification's pending intent separate.
        PendingIntent intent = PendingIntent.getActivity(context,
                NOTIFICATION_ID, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        // setAutoCancel removes the notification when it is tapped, and DEFAULT_ALL turns on the
        // default sound, vibration and lights.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.trucell_icon)
                .setContentTitle(title).setContentText(message).setAutoCancel(true)
                .setContentIntent(intent).setDefaults(Notification.DEFAULT_ALL)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // mId allows you to update the notification later on.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        // Incremented only after notify, so the id just posted and its pending intent's request
        // code are the same number.
        NOTIFICATION_ID += 1;
    }
}
