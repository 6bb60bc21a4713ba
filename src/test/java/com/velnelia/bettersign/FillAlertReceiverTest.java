/*
 * Checks how FillAlertReceiver handles push broadcasts for the "bs_fill" notification. Each test
 * posts the alert with a known when, sends a push through the registered receiver, and reads back
 * the single active notification. A matching push with a future expiry re-posts the alert with a
 * timeout and sets an RTC alarm that cancels only an alert with that same when. A push with a past
 * expiry cancels the alert at once, and other pushes are ignored.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

@RunWith(RobolectricTestRunner.class)
public class FillAlertReceiverTest {
    private static final String PUSH = "com.google.android.c2dm.intent.RECEIVE";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    private void post(long when) {
        // Tag "bs_fill" and id 0 are fixed, so a second post replaces the first; the when value is
        // what the alarm later matches against.
        nm.notify("bs_fill", 0, new Notification.Builder(app, "fill").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Fill").setWhen(when).build());
    }

    private Notification alert() {
        // Returning null when nothing is active lets tests assert a cancellation; otherwise index
        // 0 is the only alert, since posts with the fixed tag and id replace each other.
        return nm.getActiveNotifications().length == 0 ? null : nm.getActiveNotifications()[0].getNotification();
    }

    /** Sends the push as the platform does, then waits for the receiver's async work; false if it didn't go async. */
    private boolean push(String type, String key, long expSeconds, long at) throws Exception {
        // Extras travel as strings, as in a real push: exp in epoch seconds, at as the alert's
        // when in milliseconds, and a dummy value under whichever key the test chooses.
        Intent intent = new Intent(PUSH).putExtra("type", type).putExtra(key, "x")
                .putExtra("exp", String.valueOf(expSeconds)).putExtra("at", String.valueOf(at));
        BroadcastReceiver receiver = null;
        // Picks out the FillAlertReceiver instance registered for the push action, so its pending
        // result can be inspected after delivery.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof FillAlertReceiver && w.intentFilter.matchAction(PUSH)) receiver = w.broadcastReceiver;
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // False means onReceive never called goAsync, which these tests read as the push being
        // ignored; on true it waits up to five seconds for the background work, and a timeout
        // fails the test.
        if (!shadowOf(receiver).wentAsync()) return false;
        ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
        result.getFuture().get(5, TimeUnit.SECONDS);
        return true;
    }

    @Test
    public void pushRepostsWithTimeoutAndAlarmCancelsOnlyThatAlert() throws Exception {
        long when = System.currentTimeMillis() - 1000;
        post(when);
        long t0 = System.currentTimeMillis();
        // Expiry is an hour ahead: for example t0 = 1,700,000,000,123 ms gives exp = 1,700,003,600
        // s.
        assertTrue(push("bs_fill", "gcm.notification.title", t0 / 1000 + 3600, when));
        long t1 = System.currentTimeMillis();
        long timeout = alert().getTimeoutAfter();
        // Even with an hour left, the timeout is capped at ten minutes.
        assertTrue(timeout > 0 && timeout <= 600_000);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm is due ten minutes after the push was handled, so its trigger lies between t0
        // + 600,000 and t1 + 600,000 ms.
        assertTrue(alarm.getTriggerAtMs() >= t0 + 600_000 && alarm.getTriggerAtMs() <= t1 + 600_000);
        assertEquals(when, shadowOf(alarm.operation).getSavedIntent().getLongExtra("when", 0));

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alert());
        // A newer alert under the same tag survives the same alarm because its when differs by
        // 5,000 ms.
        post(when + 5000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(when + 5000, alert().when);
    }

    @Test
    public void pastExpiryCancelsAtOnceAndOtherPushesDoNothing() throws Exception {
        long when = System.currentTimeMillis();
        post(when);
        // A bs_fill push without a notification title or body key, and a push of another type,
        // both stay synchronous and leave the alert's timeout at zero.
        assertFalse(push("bs_fill", "google.message_id", when / 1000 + 3600, when));
        assertFalse(push("other", "gcm.notification.title", when / 1000 + 3600, when));
        assertEquals(0, alert().getTimeoutAfter());
        // An expiry 60 s in the past cancels the alert at once, without any alarm.
        assertTrue(push("bs_fill", "gcm.notification.body", when / 1000 - 60, when));
        assertNull(alert());
    }
}
