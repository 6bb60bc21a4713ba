// Stand-in for the device's Android Keystore: a JCA provider named "AndroidKeyStore" whose keys are
// made by the JDK's own EC and AES and kept in memory. The host (Start, tests) installs it last
// with Security.addProvider; a new instance is an empty keystore.
package keystore;

import android.os.SystemClock;

import java.security.Provider;
import java.security.Security;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class AndroidKeyStoreProvider extends Provider {
    static final String NAME = "AndroidKeyStore";

    final Map<String, KeystoreKey> entries = new ConcurrentHashMap<>();
    // How many times the user was confirmed, and when last (elapsedRealtime, -1 before the first).
    volatile int unlocks;
    private volatile long lastUnlock = -1;

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android Keystore");
        add("KeyStore", NAME, KeystoreSpi.class, null, () -> new KeystoreSpi(this));
        add("KeyPairGenerator", "EC", KeystoreKeyPairGenerator.class, null, () -> new KeystoreKeyPairGenerator(this));
        add("KeyGenerator", "AES", KeystoreKeyGenerator.class, null, () -> new KeystoreKeyGenerator(this));
        add("KeyFactory", "EC", KeystoreKeyFactory.class, null, KeystoreKeyFactory::new);
        // The app asks for these without naming a provider: the JDK's own come first and turn
        // down keys of this store (no encoding, not their key classes), so these take them.
        add("Signature", "SHA256withECDSA", KeystoreSignature.class, KeystoreKey.Private.class, KeystoreSignature::new);
        add("Cipher", "AES/GCM/NoPadding", KeystoreCipher.class, KeystoreKey.Secret.class, KeystoreCipher::new);
    }

    /**
     * The user was confirmed (the lock screen or the prompt): keys with a validity window open for
     * that long, and per-use operations begun before now may finish.
     */
    public static void recordUnlock() {
        if (Security.getProvider(NAME) instanceof AndroidKeyStoreProvider store) {
            store.lastUnlock = SystemClock.elapsedRealtime();
            store.unlocks++;
        }
    }

    boolean unlockedWithin(int seconds) {
        long at = lastUnlock;
        return at >= 0 && SystemClock.elapsedRealtime() - at <= seconds * 1000L;
    }

    // The services build their engines themselves, handing them this store.
    private void add(String type, String algorithm, Class<?> spiClass, Class<?> keyClass, Supplier<Object> spi) {
        putService(new Service(this, type, algorithm, spiClass.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return spi.get();
            }

            @Override
            public boolean supportsParameter(Object key) {
                return keyClass == null || keyClass.isInstance(key);
            }
        });
    }
}
