// Stand-in for androidx.biometric's BiometricPrompt.CryptoObject: the operation a prompt
// authenticates. compat.CryptoObject and crypto.CryptoObject are the same type under the names the
// app builds it with.
package app.core;

import java.security.Signature;

import javax.crypto.Cipher;

public class CryptoObject {
    public final Signature signature;
    public final Cipher cipher;

    public CryptoObject(Signature signature) {
        this.signature = signature;
        this.cipher = null;
    }

    public CryptoObject(Cipher cipher) {
        this.signature = null;
        this.cipher = cipher;
    }
}
