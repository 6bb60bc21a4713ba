package expiry;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.compat.CompatHelper;

/**
 * Runs on its own thread for FillAlertReceiver: keeps the fill alert up until its expiry, then
 * releases the broadcast.
 */
public final class ExpiryNotifier implements Runnable {
    public final Context context;
    public final long expiresAt;
    public final Long at;
    public final long now;
    public final BroadcastReceiver.PendingResult pendingResult;

    public ExpiryNotifier(Context context, long expiresAt, Long at, long now,
            BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.expiresAt = expiresAt;
        this.at = at;
        this.now = now;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        try {
            CompatHelper.rescheduleFillAlert(context, expiresAt, at, now);
        } catch (InterruptedException e) {
            // Stopped while polling for the alert: keep the thread's interrupt status.
            Thread.currentThread().interrupt();
        } finally {
            // goAsync keeps the broadcast open until this call, whatever happened above.
            pendingResult.finish();
        }
    }
}
