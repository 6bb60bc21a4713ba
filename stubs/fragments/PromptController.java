// Stand-in for androidx.biometric's BiometricPrompt under the name a branch no code builds casts to.
package fragments;

import app.host.AuthContext;
import app.support.AuthenticationCallback;

import java.util.concurrent.Executor;

public class PromptController extends prompt.PromptController {
    public PromptController(AuthContext activity, Executor executor, AuthenticationCallback callback) {
        super(activity, executor, callback);
    }
}
