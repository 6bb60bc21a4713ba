// Stand-in for androidx.biometric's BiometricPrompt.CryptoObject, as the passkey sign-in builds it.
package crypto;

import java.security.Signature;

public class CryptoObject extends app.core.CryptoObject {
    public CryptoObject(Signature signature) {
        super(signature);
    }
}
