// Stand-in for androidx.biometric's BiometricPrompt: a dialog on the activity with the info's
// title, subtitle and description and two buttons. The user's tap decides: "Authenticate" answers
// success with the CryptoObject given; "Cancel", back or a touch outside answers the user-cancel
// error. Nothing answers by itself.
package prompt;

import android.app.AlertDialog;

import app.biometric.AuthResult;
import app.core.CryptoObject;
import app.host.AuthContext;
import app.support.AuthenticationCallback;
import keystore.AndroidKeyStoreProvider;
import promptinfo.PromptInfoBuilder;

import java.util.concurrent.Executor;

public class PromptController {
    // BiometricPrompt.ERROR_USER_CANCELED
    private static final int ERROR_USER_CANCELED = 10;

    private final AuthContext activity;
    private final Executor executor;
    private final AuthenticationCallback callback;

    public PromptController(AuthContext activity, Executor executor, AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    public void authenticate(PromptInfoBuilder info, CryptoObject crypto) {
        authenticateInternal(info, crypto);
    }

    public void authenticateInternal(PromptInfoBuilder info, CryptoObject crypto) {
        StringBuilder text = new StringBuilder();
        for (CharSequence line : new CharSequence[] {info.subtitle, info.description}) {
            if (line != null && line.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(text)
                .setPositiveButton("Authenticate", (d, which) -> {
                    // A confirmed user opens time-bound keys and lets the operation begun for
                    // this prompt finish, as the device's authentication token does.
                    AndroidKeyStoreProvider.recordUnlock();
                    executor.execute(() -> callback.onAuthenticationSucceeded(new AuthResult(crypto)));
                })
                // The buttons dismiss the dialog; only back and a touch outside cancel it.
                .setNegativeButton("Cancel", (d, which) -> cancelled())
                .setOnCancelListener(d -> cancelled())
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void cancelled() {
        executor.execute(() -> callback.onAuthenticationError(ERROR_USER_CANCELED, "Authentication cancelled by the user."));
    }
}
