/*
 * Turns an incoming message whose type extra is bs_fill into background work with a computed
 * expiry time. onReceive derives the expiry from the exp extra and parses the optional at extra.
 * It then passes both, with the current time and a goAsync PendingResult, to an ExpiryNotifier on
 * a new thread.
 */
package com.velnelia.bettersign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import expiry.ExpiryNotifier;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FillAlertReceiver extends BroadcastReceiver {
    /**
     * Also used by FillAlertExpiredReceiver, which cancels tag bs_fill with this id.
     */
    public static final int NOTIFICATION_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        BaseBundle extras = intent.getExtras();
        if (extras == null) return;

        String messageType = extras.getString("type");
        Set<String> keys = extras.keySet();
        keys.getClass();
        // Returns unless type equals bs_fill and the extras hold at least one key.
        if (!Intrinsics.areEqual(messageType, "bs_fill") || !(keys.isEmpty() ^ true)) return;

        for (String key : keys) {
            // Work starts at the first key that begins with gcm.notification. or equals gcm.n.e;
            // with no such key nothing happens.
            if (StringsKt.startsWith(key, "gcm.notification.", false) || key.equals("gcm.n.e")) {
                long now = System.currentTimeMillis();
                String expHeader = extras.getString("exp");
                long expiresAt;
                if (expHeader != null) {
                    Long expirySeconds = StringsKt.toLongOrNull(expHeader);
                    if (expirySeconds != null) {
                        // "exp" is in seconds; clamp it to [now, now + 10 minutes]
                        expiresAt = expirySeconds * 1000;
                        long maxWhen = 600000L + now;
                        // maxWhen is below now only if now + 600000 overflows a long.
                        if (now > maxWhen) {
                            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maxWhen + " is less than minimum " + now + ".");
                        }
                        // E.g. with now at 1,000,000 ms, exp "2000" gives 2,000,000 and is lowered
                        // to 1,600,000, while exp "500" gives 500,000 and is raised to now.
                        if (expiresAt < now) {
                            expiresAt = now;
                        } else if (expiresAt > maxWhen) {
                            expiresAt = maxWhen;
                        }
                    } else {
                        // A non-numeric exp, like a missing one below, defaults to one minute
                        // after now.
                        expiresAt = 60000L + now;
                    }
                } else {
                    expiresAt = 60000L + now;
                }

                String atHeader = extras.getString("at");
                // at stays null when absent or not a whole number.
                Long at = atHeader != null ? StringsKt.toLongOrNull(atHeader) : null;

                // goAsync lets the broadcast outlive onReceive; the PendingResult goes to the
                // worker thread, and the return makes sure only one thread starts.
                PendingResult result = this.goAsync();
                new Thread(
                        new ExpiryNotifier(context, expiresAt, at, now, result)
                ).start();
                return;
            }
        }

    }
}
