/*
 * Handles the fill alert's expiry broadcast by comparing the broadcast's "when" extra with the
 * posting time of the active notification tagged bs_fill with id 0. Only an exact match cancels
 * it, so a newer alert posted under the same tag and id stays visible.
 */
package com.velnelia.bettersign;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels the fill alert notification if it is still the one whose "when"
 * matches this broadcast.
 */
public final class FillAlertExpiredReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        NotificationManager nm = (NotificationManager)context.getSystemService(
               NotificationManager.class
       );
        if (nm != null) {
            // A missing extra yields Long.MIN_VALUE, which matches only a notification whose when
            // is exactly that value.
            long when = intent.getLongExtra("when", Long.MIN_VALUE);

            StatusBarNotification[] notifications=nm.getActiveNotifications();
            StatusBarNotification activeSbn = null;
            // Takes the first active notification with tag bs_fill and id 0; if none exists
            // activeWhen stays null and nothing is cancelled.
            for (var value : notifications) {
                StatusBarNotification sbn = value;
                if (Intrinsics.areEqual(sbn.getTag(), "bs_fill")
                        && sbn.getId() == 0) {
                    activeSbn = sbn;
                    break;
                }
            }

            Long activeWhen;
            if (activeSbn != null) {
                Notification notification = activeSbn.getNotification();
                if (notification != null) {
                    activeWhen = notification.when;
                } else {
                    activeWhen = null;
                }
            } else {
                activeWhen = null;
            }

            if (activeWhen != null && activeWhen.longValue() == when) {
                // NOTIFICATION_ID is 0, the same id matched above.
                nm.cancel("bs_fill", FillAlertReceiver.NOTIFICATION_ID);
            }
        }
    }
}
