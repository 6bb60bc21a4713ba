// Stand-in for the Android Keystore's key handles: the key material (a JDK key) stays inside, and
// the app holds a handle that offers no encoding, so only this store's Signature and Cipher take it.
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECKey;

import javax.crypto.SecretKey;

abstract class KeystoreKey implements Key {
    final AndroidKeyStoreProvider store;
    final KeyGenParameterSpec spec;
    final Key inner;
    final long created = System.currentTimeMillis();

    KeystoreKey(AndroidKeyStoreProvider store, KeyGenParameterSpec spec, Key inner) {
        this.store = store;
        this.spec = spec;
        this.inner = inner;
    }

    @Override
    public String getAlgorithm() {
        return inner.getAlgorithm();
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }

    abstract int size();

    /**
     * An operation begins: a key with a validity window needs the user confirmed within it.
     * Answers the unlock count the operation began at.
     */
    int begin() throws UserNotAuthenticatedException {
        int window = spec.getUserAuthenticationValidityDurationSeconds();
        if (spec.isUserAuthenticationRequired() && window > 0 && !store.unlockedWithin(window)) {
            throw new UserNotAuthenticatedException("User not authenticated");
        }
        return store.unlocks;
    }

    /** A per-use key (no window) may finish an operation only if the user was confirmed since it began. */
    boolean mayFinish(int begunAt) {
        return !spec.isUserAuthenticationRequired() || spec.getUserAuthenticationValidityDurationSeconds() > 0
                || store.unlocks != begunAt;
    }

    // As the device describes its keys: kept in the trusted environment (there is no StrongBox).
    KeyInfo info() {
        return new KeyInfo(spec.getKeystoreAlias(), true, KeyProperties.ORIGIN_GENERATED, size(),
                spec.getKeyValidityStart(), spec.getKeyValidityForOriginationEnd(),
                spec.getKeyValidityForConsumptionEnd(), spec.getPurposes(), spec.getEncryptionPaddings(),
                spec.getSignaturePaddings(), spec.getDigests(), spec.getBlockModes(),
                spec.isUserAuthenticationRequired(), spec.getUserAuthenticationValidityDurationSeconds(),
                spec.getUserAuthenticationType(), spec.isUserAuthenticationRequired(),
                spec.isUserAuthenticationValidWhileOnBody(), spec.isUnlockedDeviceRequired(),
                spec.isUserPresenceRequired(), spec.isInvalidatedByBiometricEnrollment(),
                spec.isUserConfirmationRequired(), KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT,
                KeyProperties.UNRESTRICTED_USAGE_COUNT);
    }

    static final class Private extends KeystoreKey implements PrivateKey {
        final PublicKey publicKey;

        Private(AndroidKeyStoreProvider store, KeyGenParameterSpec spec, KeyPair pair) {
            super(store, spec, pair.getPrivate());
            this.publicKey = pair.getPublic();
        }

        @Override
        int size() {
            return ((ECKey) inner).getParams().getOrder().bitLength();
        }
    }

    static final class Secret extends KeystoreKey implements SecretKey {
        Secret(AndroidKeyStoreProvider store, KeyGenParameterSpec spec, SecretKey key) {
            super(store, spec, key);
        }

        @Override
        int size() {
            return inner.getEncoded().length * 8;
        }
    }
}
