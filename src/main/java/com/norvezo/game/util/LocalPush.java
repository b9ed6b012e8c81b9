/*
 * Sets a one-shot wall-clock alarm whose broadcast comes back to this same class, carrying the
 * message and the group. onReceive then posts a notification that opens JGame when tapped and
 * clears itself. The group serves as the notification id, so a newer message in one group replaces
 * the one already shown. Alarms, by contrast, are keyed by the id.
 */
package com.norvezo.game.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norvezo.game.JGame;
import com.norvezo.quiz.R;

// Schedules a local notification, and is the receiver that posts it when its alarm goes off.
public class LocalPush extends BroadcastReceiver {
    private static final String EXTRA_MSG = "msg";
    private static final String EXTRA_GROUP = "group";

    public static void schedule(Context context, String id, String msg, int group, int seconds) {
        // the id is the intent's data, so that an alarm of the same id replaces the earlier one
        Intent intent = new Intent(context, LocalPush.class)
                .setData(Uri.fromParts("localpush", id, null))
                .putExtra(EXTRA_MSG, msg)
                .putExtra(EXTRA_GROUP, group);
        // All alarms share request code 0, so their intents differ only by their data.
        // FLAG_UPDATE_CURRENT writes the new extras into a matching PendingIntent.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // seconds * 1000L multiplies in long, so large delays don't overflow int. For example, 60
        // s fires at now + 60000 ms, and the alarm wakes the device.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pending);
        TTLog.i("LocalPush", "schedule(" + id + ", " + group + ") in " + seconds + " s");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, JGame.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra(EXTRA_MSG))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An intent without the group extra posts under id 0.
        manager.notify(intent.getIntExtra(EXTRA_GROUP, 0), notification);
    }
}
