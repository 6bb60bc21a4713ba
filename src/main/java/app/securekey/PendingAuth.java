/*
 * Pairs an activity-result launcher with an intent. attachActivity stores one per ResultHolder
 * activity, with a null intent, and unregisters the previous launcher before replacing it.
 */
package app.securekey;

import android.content.Intent;

import app.credential.GetCredentialResponse;

public final class PendingAuth {
    public final GetCredentialResponse pending;
    public final Intent intent;

    public PendingAuth(GetCredentialResponse getCredentialResponse, Intent intent) {
        this.pending = getCredentialResponse;
        this.intent = intent;
    }
}
