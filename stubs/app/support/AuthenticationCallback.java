// Stand-in for androidx.biometric's BiometricPrompt.AuthenticationCallback. Callbacks override the
// success method under either AuthResult name: the prompt calls the app.biometric one, which hands
// on to the app.auth one unless overridden.
package app.support;

public abstract class AuthenticationCallback {
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    public void onAuthenticationSucceeded(app.auth.AuthResult result) {
    }

    public void onAuthenticationSucceeded(app.biometric.AuthResult result) {
        onAuthenticationSucceeded((app.auth.AuthResult) result);
    }
}
