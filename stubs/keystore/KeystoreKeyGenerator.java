// Stand-in for the Android Keystore's AES KeyGenerator: the JDK makes the key, the store keeps it
// under the spec's alias and hands out a handle to it.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.StrongBoxUnavailableException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Makes the AES key with the JDK and files its handle under the spec's alias. It treats the device
 * as having no StrongBox, so a StrongBox-backed spec always fails here, where a device that has
 * one would generate the key.
 */
final class KeystoreKeyGenerator extends KeyGeneratorSpi {
    private final AndroidKeyStoreProvider store;
    private KeyGenParameterSpec spec;

    KeystoreKeyGenerator(AndroidKeyStoreProvider store) {
        this.store = store;
    }

    @Override
    protected void engineInit(SecureRandom random) {
        throw new IllegalStateException("init with a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new IllegalStateException("init with a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("init with a KeyGenParameterSpec");
        }
        spec = (KeyGenParameterSpec) params;
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (spec == null) {
            throw new IllegalStateException("not initialized");
        }
        // This device has no StrongBox.
        if (spec.isStrongBoxBacked()) {
            throw new StrongBoxUnavailableException("No StrongBox available");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 128);
            KeystoreKey.Secret key = new KeystoreKey.Secret(store, spec, generator.generateKey());
            store.entries.put(spec.getKeystoreAlias(), key);
            return key;
        } catch (GeneralSecurityException e) {
            throw new ProviderException("AES key generation failed", e);
        }
    }
}
