/*
 * Runnable that dispatches on kind across six untyped slots. Kind 0 looks up the caller's
 * privileged origin and posts a kind 1 task to the UI thread, or an error task if the lookup
 * throws. Kind 1 opens the assertion prompt, and any other kind forwards the slots to an entry
 * updater. Callers must fill the slots to match the casts of their kind, or run throws
 * ClassCastException.
 */
package app.passkey;

import requests.CredentialRequest;

import app.autofill.MultiTaskRunnable;

import app.credentials.CallerInfo;

import app.ui.EntryUpdater;

import com.velnelia.bettersign.passkey.GetPasskeyActivity;

import java.util.Map;

import app.media.ViewModelHost;

import app.view.ViewEntry;

import publickey.PublicKeyRequest;

public final class PasskeyTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Parameters are stored crosswise: secondary goes to fourth, tertiary to secondary and fourth
     * to tertiary. For kind 0, the arguments (activity, caller, passkey, sessionId, publicKey,
     * request) land as fourth=caller, secondary=passkey and tertiary=sessionId, which matches the
     * casts in run.
     */
    public PasskeyTask(final Object primary, final Object secondary, final Object tertiary,
                       final Object fourth, final Object fifth, final Object sixth, final int kind) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.fourth = secondary;
        this.secondary = tertiary;
        this.tertiary = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public PasskeyTask(final GetPasskeyActivity activity, final StoredPasskey passkey, final String sessionId,
                       final String challenge, final PublicKeyRequest publicKey, final CredentialRequest credentialRequest) {
        super();
        this.kind = 1;
        this.primary = activity;
        this.secondary = passkey;
        this.tertiary = sessionId;
        this.fourth = challenge;
        this.fifth = publicKey;
        this.sixth = credentialRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GetPasskeyActivity activity = (GetPasskeyActivity) this.primary;
                CallerInfo caller = (CallerInfo) this.fourth;
                StoredPasskey passkey = (StoredPasskey) this.secondary;
                String sessionId = (String) this.tertiary;
                PublicKeyRequest publicKey = (PublicKeyRequest) this.fifth;
                CredentialRequest creds = (CredentialRequest) this.sixth;
                String result;
                try {
                    result = GetPasskeyActivity.fetchPrivilegedOrigin(caller);
                } catch (Exception e) {
                    // On failure no prompt is scheduled; only the error task runs on the UI
                    // thread.
                    activity.runOnUiThread(new MultiTaskRunnable(1, activity, e));
                    break;
                }
                // The fetched value takes the fourth slot of the kind 1 task and reaches
                // promptForAssertion in its challenge position.
                activity.runOnUiThread(new PasskeyTask(activity, passkey, sessionId, result, publicKey, creds));
                break;
            }
            case 1:
                GetPasskeyActivity.promptForAssertion((GetPasskeyActivity) this.primary,
                        (StoredPasskey) this.secondary,
                        (String) this.tertiary,
                        (String) this.fourth,
                        (PublicKeyRequest) this.fifth,
                        (CredentialRequest) this.sixth);
                break;
            default:
                ((EntryUpdater) this.primary).update((ViewModelHost) this.fourth, (ViewModelHost) this.secondary,
                        (ViewEntry) this.tertiary, (ViewEntry) this.fifth, (Map.Entry) this.sixth);
        }
    }
}
