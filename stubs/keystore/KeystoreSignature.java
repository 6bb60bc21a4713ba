// Stand-in for the Android Keystore's SHA256withECDSA: signs with the key a handle stands for,
// once the key's user-authentication terms are met.
package keystore;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;

final class KeystoreSignature extends SignatureSpi {
    // The JDK's own engine; it turns down this store's handles, so it is never this class again.
    private final Signature jdk;
    private KeystoreKey key;
    private int begunAt;

    KeystoreSignature() {
        try {
            jdk = Signature.getInstance("SHA256withECDSA");
        } catch (NoSuchAlgorithmException e) {
            throw new ProviderException(e);
        }
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        if (!(privateKey instanceof KeystoreKey.Private k)) {
            throw new InvalidKeyException("not a key of this keystore");
        }
        begunAt = k.begin();
        // Signing runs in the JDK inside the app process on the in-memory key, where Android signs
        // inside its Keystore without handing the key to the app.
        jdk.initSign((PrivateKey) k.inner);
        key = k;
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        throw new InvalidKeyException("verify with the public key");
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        jdk.update(b);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        jdk.update(b, off, len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        if (!key.mayFinish(begunAt)) {
            throw new SignatureException("Key user not authenticated");
        }
        byte[] signature = jdk.sign();
        // The next signature is a new operation.
        begunAt = key.store.unlocks;
        return signature;
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        throw new SignatureException("verify with the public key");
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) {
        throw new InvalidParameterException("no parameters");
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) {
        throw new InvalidParameterException("no parameters");
    }
}
