/*
 * Robolectric tests of JGame's notice dialog and its local notifications, run on the game started
 * by LaunchedGame. Each call is followed by idle, so posted work runs before the asserts. The
 * alarm tests read the scheduled alarms from ShadowAlarmManager and fire them by hand, which
 * reaches LocalPush's receiver.
 */
package com.norvezo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

public class JGameNoticeTest extends LaunchedGame {
    /**
     * Expects the latest dialog to be showing, and expects the first child of its content frame
     * (the view given to setContentView) to be a WebView.
     */
    static WebView shownWebView() {
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void noticeShowsAUrlOrHtml() {
        assertEquals(1, JGame.showNotice(0, "https://example.org/notice"));
        assertEquals("https://example.org/notice", shadowOf(shownWebView()).getLastLoadedUrl());
        JGame.showNotice(1, "<b>news</b>");
        assertEquals("<b>news</b>", shadowOf(shownWebView()).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void localPushPostsTheMessageInItsGroup() {
        long now = ShadowSystem.currentTimeMillis();
        JGame.scheduleLocalPushNotify("a", "come back", 3, 60);
        idle(0);
        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Allows 1000 ms either side of now + 60 s, since the clock was read before scheduling.
        assertEquals(now + 60_000, alarm.getTriggerAtMs(), 1000);

        alarms().fireAlarm(alarm);
        idle(0);
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 3, the group that was passed.
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals("come back", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushArraySetsAnAlarmPerItem() throws Exception {
        JGame.scheduleLocalPushNotifyArray(new JSONArray(
                "[{\"id\":\"a\",\"msg\":\"one\",\"seconds\":10},{\"id\":\"b\",\"msg\":\"two\",\"seconds\":20,\"group\":2}]"));
        idle(0);
        assertEquals(2, alarms().getScheduledAlarms().size());

        // There are still two alarms: re-scheduling id a replaces its alarm instead of adding one.
        JGame.scheduleLocalPushNotifyArray(new JSONArray("[{\"id\":\"a\",\"seconds\":10}]"));
        idle(0);
        assertEquals(2, alarms().getScheduledAlarms().size());
    }
}
