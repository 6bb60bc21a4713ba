// Stand-in for androidx.biometric's BiometricPrompt.AuthenticationResult under its second name;
// the prompt hands out this one, which is also an app.auth.AuthResult.
package app.biometric;

import app.core.CryptoObject;

public class AuthResult extends app.auth.AuthResult {
    public AuthResult(CryptoObject cryptoObject) {
        super(cryptoObject);
    }
}
