// Stand-in for the Android Keystore's EC KeyPairGenerator: the JDK makes the pair, the store keeps
// the private half under the spec's alias and hands out a handle to it.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.StrongBoxUnavailableException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

final class KeystoreKeyPairGenerator extends KeyPairGeneratorSpi {
    private final AndroidKeyStoreProvider store;
    private KeyGenParameterSpec spec;

    KeystoreKeyPairGenerator(AndroidKeyStoreProvider store) {
        this.store = store;
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        throw new InvalidParameterException("initialize with a KeyGenParameterSpec");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("initialize with a KeyGenParameterSpec");
        }
        spec = (KeyGenParameterSpec) params;
    }

    @Override
    public KeyPair generateKeyPair() {
        if (spec == null) {
            throw new IllegalStateException("not initialized");
        }
        // This device has no StrongBox.
        if (spec.isStrongBoxBacked()) {
            throw new StrongBoxUnavailableException("No StrongBox available");
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
            if (curve != null) {
                generator.initialize(curve);
            } else {
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
            }
            KeyPair pair = generator.generateKeyPair();
            // The JDK makes this key in software and the stub keeps it in process memory, while
            // Android keeps Keystore keys out of the app process.
            KeystoreKey.Private key = new KeystoreKey.Private(store, spec, pair);
            store.entries.put(spec.getKeystoreAlias(), key);
            return new KeyPair(pair.getPublic(), key);
        } catch (GeneralSecurityException e) {
            throw new ProviderException("EC key generation failed", e);
        }
    }
}
