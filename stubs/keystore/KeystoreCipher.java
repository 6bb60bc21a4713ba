// Stand-in for the Android Keystore's AES/GCM/NoPadding: ciphers with the key a handle stands for,
// once the key's user-authentication terms are met.
package keystore;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;

/**
 * Passes GCM work to the JDK's own cipher under the key a handle wraps: init checks a key's
 * validity window, and doFinal of a per-use key needs a confirmation since init. Unlike the
 * Android Keystore, it does not check the key's purposes, block modes or validity dates, and it
 * takes an IV the caller gives for encryption, which the device refuses while randomized
 * encryption is required.
 */
final class KeystoreCipher extends CipherSpi {
    // The JDK's own engine; it turns down this store's handles, so it is never this class again.
    private final Cipher jdk;
    private KeystoreKey key;
    private int begunAt;

    KeystoreCipher() {
        try {
            jdk = Cipher.getInstance("AES/GCM/NoPadding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new ProviderException(e);
        }
    }

    private SecretKey begin(Key k) throws InvalidKeyException {
        if (!(k instanceof KeystoreKey.Secret secret)) {
            throw new InvalidKeyException("not a key of this keystore");
        }
        begunAt = secret.begin();
        key = secret;
        return (SecretKey) secret.inner;
    }

    private void checkFinish() throws IllegalBlockSizeException {
        if (!key.mayFinish(begunAt)) {
            throw new IllegalBlockSizeException("Key user not authenticated");
        }
        // The next doFinal is a new operation.
        begunAt = key.store.unlocks;
    }

    @Override
    protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
        if (!mode.equalsIgnoreCase("GCM")) {
            throw new NoSuchAlgorithmException("only GCM");
        }
    }

    @Override
    protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        if (!padding.equalsIgnoreCase("NoPadding")) {
            throw new NoSuchPaddingException("only NoPadding");
        }
    }

    @Override
    protected int engineGetBlockSize() {
        return jdk.getBlockSize();
    }

    @Override
    protected int engineGetOutputSize(int inputLen) {
        return jdk.getOutputSize(inputLen);
    }

    @Override
    protected byte[] engineGetIV() {
        return jdk.getIV();
    }

    @Override
    protected AlgorithmParameters engineGetParameters() {
        return jdk.getParameters();
    }

    @Override
    protected void engineInit(int opmode, Key k, SecureRandom random) throws InvalidKeyException {
        jdk.init(opmode, begin(k), random);
    }

    @Override
    protected void engineInit(int opmode, Key k, AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        jdk.init(opmode, begin(k), params, random);
    }

    @Override
    protected void engineInit(int opmode, Key k, AlgorithmParameters params, SecureRandom random)
            throws InvalidKeyException, InvalidAlgorithmParameterException {
        jdk.init(opmode, begin(k), params, random);
    }

    @Override
    protected byte[] engineUpdate(byte[] input, int offset, int len) {
        return jdk.update(input, offset, len);
    }

    @Override
    protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
            throws ShortBufferException {
        return jdk.update(input, offset, len, output, outputOffset);
    }

    @Override
    protected byte[] engineDoFinal(byte[] input, int offset, int len)
            throws IllegalBlockSizeException, BadPaddingException {
        checkFinish();
        return jdk.doFinal(input, offset, len);
    }

    @Override
    protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
            throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        checkFinish();
        return jdk.doFinal(input, offset, len, output, outputOffset);
    }
}
