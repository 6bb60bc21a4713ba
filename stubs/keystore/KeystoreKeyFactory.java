// Stand-in for the Android Keystore's EC KeyFactory: describes a key of this store as a KeyInfo.
package keystore;

import android.security.keystore.KeyInfo;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * Gives a KeyInfo only for a handle made by this store, and refuses to build, import or translate
 * any key.
 */
final class KeystoreKeyFactory extends KeyFactorySpi {
    @Override
    protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
        if (key instanceof KeystoreKey k && keySpec.isAssignableFrom(KeyInfo.class)) {
            return keySpec.cast(k.info());
        }
        throw new InvalidKeySpecException("only KeyInfo of a key of this keystore");
    }

    @Override
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("keys are only generated inside this keystore");
    }

    @Override
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        throw new InvalidKeySpecException("keys are only generated inside this keystore");
    }

    @Override
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        throw new InvalidKeyException("keys are only generated inside this keystore");
    }
}
