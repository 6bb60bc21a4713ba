// Stand-in for androidx.biometric's BiometricPrompt.AuthenticationResult: carries the CryptoObject
// the prompt was given. app.biometric.AuthResult is the same type under its other name.
package app.auth;

import app.core.CryptoObject;

public class AuthResult {
    public final CryptoObject cryptoObject;

    public AuthResult(CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }
}
