package app.bridge;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;

import app.credential.GetCredentialResponse;
import app.info.ErrorInfo;
import app.prompt.PromptSpec;
import app.securekey.SecureKeyStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Two roles. Built over PromptAvailabilityCheck it is the prompt bridge: withAuth asks the user to
 * confirm the device credential. Built over ErrorInfo it is the result bridge: success and error
 * answer the method call.
 */
public final class AuthBridge {
    public final Object source;

    public AuthBridge(Object source) {
        this.source = source;
    }

    /**
     * Answers callback with null once the credential is confirmed, or with the reason it wasn't.
     * The answer arrives later, on the main thread, through the launcher's result.
     */
    public void withAuth(String reason, PromptSpec spec, Function1 callback) {
        String cantPrompt = (String) ((Function0) source).invoke();
        if (cantPrompt != null) {
            callback.invoke(cantPrompt);
            return;
        }
        GetCredentialResponse state = SecureKeyStore.authBridge;
        // One confirmation at a time: the launcher's result goes to the single waiting callback.
        if (state.handler != null) {
            callback.invoke("another device-credential confirmation is in progress");
            return;
        }
        Activity activity = SecureKeyStore.currentActivity;
        // Null when the device has no secure lock screen.
        Intent intent = activity.getSystemService(KeyguardManager.class).createConfirmDeviceCredentialIntent(spec.title(), reason);
        if (intent == null) {
            callback.invoke("the device has no screen lock to confirm");
            return;
        }
        state.handler = callback;
        // Registers the launcher on the current activity (an AuthContext, so it has a result
        // registry) now that a callback waits for it.
        SecureKeyStore.attachActivity(activity);
        try {
            state.pendingAuth.pending.launch(intent);
        } catch (RuntimeException e) {
            // Nothing will answer the callback, so it must not block the next confirmation.
            state.handler = null;
            throw e;
        }
    }

    public void success(Object value) {
        ((ErrorInfo) source).result.success(value);
    }

    public void error(String code, String message) {
        ((ErrorInfo) source).result.error(code, message, null);
    }
}
