// Stand-in for androidx.biometric's BiometricPrompt.CryptoObject, as the vault unlock builds it.
package compat;

import javax.crypto.Cipher;

public class CryptoObject extends app.core.CryptoObject {
    public CryptoObject(Cipher cipher) {
        super(cipher);
    }
}
