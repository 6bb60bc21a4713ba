/*
 * Android Keystore operations behind the secure-key channel. They cover a P-256 signing key whose
 * public point is exported in uncompressed form, ECDSA signing, and AES-256-GCM wrapping of blobs.
 * Keys are looked up by alias in AndroidKeyStore and created on first use: StrongBox is tried
 * first, then generation is retried without it. With requireAuth, keys are bound to a device
 * unlock that stays valid for 120 seconds. prepareKey runs a key operation and, on AuthRequired,
 * shows a prompt through keyConfig's bridge, after which AuthResultHandler retries. Shared static
 * state holds the current activity and the credential launcher that attachActivity registers on
 * it.
 */
package app.securekey;

import app.support.AuthOutcome;

import app.autofill.AuthFlowHandler;
import app.autofill.DispatchFunction;

import app.channels.ChannelHandler;

import app.bridge.AuthBridge;
import app.checks.Requirements;
import app.contracts.ActivityContract;
import app.credential.GetCredentialResponse;
import app.host.ErrorLog;
import app.info.ErrorInfo;
import app.invariant.Invariants;
import app.messaging.MethodCall;
import app.prompt.PromptSpec;
import app.reply.MethodResult;
import app.request.AuthRequest;
import app.result.ResultHolder;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.StrongBoxUnavailableException;
import android.security.keystore.UserNotAuthenticatedException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECPoint;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class SecureKeyStore {
    /**
     * Written by attachActivity from the plugin's attach and detach callbacks and read by
     * PromptAvailabilityCheck; volatile, so every thread sees the latest write.
     */
    public static volatile Activity currentActivity;
    /**
     * Holds the result handler and the current PendingAuth; attachActivity swaps in a new launcher
     * each time a ResultHolder activity attaches.
     */
    public static final GetCredentialResponse authBridge;
    /**
     * Built once in the static block; prepareKey and AuthResultHandler read its bridge, its two
     * prompts and its reprompt flag.
     */
    public static final AuthConfig keyConfig;

    public static String securityLevel(Context context) {
        // Reports android-strongbox only on API 28+ devices that declare the StrongBox keystore
        // feature, and android-tee otherwise; it checks the device feature, not where a given key
        // was actually generated.
        return Build.VERSION.SDK_INT >= 28 && context.getPackageManager().hasSystemFeature("android.hardware.strongbox_keystore") ? "android-strongbox" : "android-tee";
    }

    public static void attachActivity(Activity activity) {
        currentActivity = activity;
        // Only a ResultHolder activity gets a credential launcher; any other activity, or null,
        // just replaces currentActivity and leaves pendingAuth as it was.
        ResultHolder resultHolder = activity instanceof ResultHolder ? (ResultHolder) activity : null;
        if (resultHolder != null) {
            GetCredentialResponse getCredentialResponse = authBridge;
            // Nothing is registered while the bridge has no handler.
            if (((Function1) getCredentialResponse.handler) != null) {
                // Drop the launcher registered for a previous activity before registering a new one
                PendingAuth previous = (PendingAuth) getCredentialResponse.pendingAuth;
                if (previous != null) {
                    previous.pending.unregister();
                }
                getCredentialResponse.pendingAuth = null;
                // The result callback is built before the launcher exists, so it receives these
                // two refs to see the PendingAuth later and to mark completion.
                Ref.ObjectRef pendingAuthRef = new Ref.ObjectRef();
                Ref.BooleanRef finished = new Ref.BooleanRef();
                AuthFlowHandler flowHandler = new AuthFlowHandler(finished, pendingAuthRef, getCredentialResponse, 2);
                GetCredentialResponse launcher = resultHolder.registry.register("app_scaffold.secure_key.credential", new ActivityContract(2), new ChannelHandler(22, flowHandler));
                PendingAuth pendingAuth = (PendingAuth) (pendingAuthRef.element = new PendingAuth(launcher, null));
                // If finished is already true when register returns, the new launcher is
                // unregistered at once and pendingAuth stays null.
                if (finished.element) {
                    launcher.unregister();
                    return;
                }
                getCredentialResponse.pendingAuth = pendingAuth;
            }
        }
    }

    public static String getDeviceAlias(MethodCall methodCall) {
        String alias = (String) methodCall.argument("deviceAlias");
        // A missing or empty deviceAlias argument falls back to the fixed default alias, so null
        // and "" behave the same.
        return alias != null && alias.length() > 0 ? alias : "bettersign.device.v1";
    }

    public static final KeyGenParameterSpec buildSigningSpec(String alias, boolean requireAuth, boolean strongBox) {
        // Purpose 4 is KeyProperties.PURPOSE_SIGN. The curve is P-256 (secp256r1) with SHA-256
        // digests, which matches the SHA256withECDSA that signData and getPublicKey use.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, 4).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("SHA-256");
        if (requireAuth) {
            builder.setUserAuthenticationRequired(true);
            if (Build.VERSION.SDK_INT >= 30) {
                // On API 30+ the 120-second window accepts a device credential or a strong
                // biometric (3 combines the two AUTH_ flags); older releases only take the
                // validity duration.
                builder.setUserAuthenticationParameters(120, 3);
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(120);
            }
            // Enrolling a new biometric does not invalidate the key.
            builder.setInvalidatedByBiometricEnrollment(false);
        }
        // StrongBox is requested only on API 28+; callers catch StrongBoxUnavailableException and
        // rebuild the spec with strongBox false.
        if (strongBox && Build.VERSION.SDK_INT >= 28) {
            builder.setIsStrongBoxBacked(true);
        }
        return builder.build();
    }

    public static boolean deleteKey(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded, here with null parameters, before any
        // lookup.
        instance.load((KeyStore.LoadStoreParameter) null);
        // An absent alias returns false without error, so deleting the same key twice just returns
        // false the second time.
        if (!instance.containsAlias(alias)) {
            return false;
        }
        instance.deleteEntry(alias);
        return true;
    }

    public static Map getPublicKey(Context context, String alias, boolean requireAuth) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoCredentialException {
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        ECPublicKey publicKey = null;
        instance.load((KeyStore.LoadStoreParameter) null);
        // Only a stored certificate holding an EC public key counts as an existing key. Anything
        // else falls through to generation, which writes a new entry under the same alias.
        Certificate certificate = instance.getCertificate(alias);
        PublicKey storedKey = certificate != null ? certificate.getPublicKey() : null;
        ECPublicKey storedEcKey = storedKey instanceof ECPublicKey ? (ECPublicKey) storedKey : null;
        if (storedEcKey != null) {
            Key key = instance.getKey(alias, null);
            PrivateKey privateKey = key instanceof PrivateKey ? (PrivateKey) key : null;
            if (privateKey != null) {
                // A permanently invalidated key is deleted so that a new one is generated below
                try {
                    // initSign works as a probe. It succeeds for a usable key and throws
                    // KeyPermanentlyInvalidatedException for a key that is gone for good. It
                    // throws UserNotAuthenticatedException when the key merely needs a fresh
                    // unlock, and that case keeps the existing key.
                    Signature.getInstance("SHA256withECDSA").initSign(privateKey);
                    publicKey = storedEcKey;
                } catch (KeyPermanentlyInvalidatedException e) {
                    instance.deleteEntry(alias);
                } catch (UserNotAuthenticatedException e) {
                    publicKey = storedEcKey;
                }
            } else {
                // An entry with a certificate but no private key still yields the certificate's
                // public key, and nothing is generated.
                publicKey = storedEcKey;
            }
        }
        if (publicKey == null) {
            if (requireAuth) {
                KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
                // An authentication-bound key needs a secure lock screen, so a device without one
                // fails early with NoCredentialException before any generation is attempted.
                if (keyguardManager == null || !keyguardManager.isDeviceSecure()) {
                    throw new NoCredentialException();
                }
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            KeyPair keyPair;
            try {
                // If StrongBox is missing, generation throws StrongBoxUnavailableException and the
                // same alias is generated again without StrongBox.
                generator.initialize(buildSigningSpec(alias, requireAuth, true));
                keyPair = generator.generateKeyPair();
            } catch (StrongBoxUnavailableException e) {
                generator.initialize(buildSigningSpec(alias, requireAuth, false));
                keyPair = generator.generateKeyPair();
            }
            publicKey = (ECPublicKey) keyPair.getPublic();
        }
        ECPoint point = publicKey.getW();
        // BigInteger.toByteArray is signed big-endian, so a coordinate with its top bit set gains
        // a leading zero byte and a small coordinate is shorter than 32 bytes. A longer array
        // keeps its last 32 bytes; a shorter one is right-aligned behind zeros. Example: 33 bytes
        // give offset 1, and bytes 1..32 are copied; 31 bytes are copied to index 1, leaving index
        // 0 as zero.
        byte[] unsignedX = point.getAffineX().toByteArray();
        if (unsignedX.length != 32) {
            byte[] padded = new byte[32];
            if (unsignedX.length > 32) {
                int offset = unsignedX.length - 32;
                System.arraycopy(unsignedX, offset, padded, 0, unsignedX.length - offset);
            } else {
                System.arraycopy(unsignedX, 0, padded, 32 - unsignedX.length, unsignedX.length);
            }
            unsignedX = padded;
        }
        // Y gets the same normalisation to exactly 32 bytes.
        byte[] unsignedY = point.getAffineY().toByteArray();
        if (unsignedY.length != 32) {
            byte[] padded = new byte[32];
            if (unsignedY.length > 32) {
                int offset = unsignedY.length - 32;
                System.arraycopy(unsignedY, offset, padded, 0, unsignedY.length - offset);
            } else {
                System.arraycopy(unsignedY, 0, padded, 32 - unsignedY.length, unsignedY.length);
            }
            unsignedY = padded;
        }
        Pair[] entries = new Pair[2];
        // Uncompressed point encoding: 0x04, then X and Y as 32 bytes each
        byte[] encoded = new byte[65];
        encoded[0] = 4;
        System.arraycopy(unsignedX, 0, encoded, 1, unsignedX.length);
        System.arraycopy(unsignedY, 0, encoded, 33, unsignedY.length);
        // The map has two entries: publicKey is the 65-byte encoding, and handle is the alias the
        // key was read or created under.
        entries[0] = new Pair("publicKey", encoded);
        entries[1] = new Pair("handle", alias);
        return MapsKt.mapOf(entries);
    }

    public static void prepareKey(String deviceAlias, byte[] signableData, String keyAlias, MethodResult methodResult) {
        // The provider runs the key operation for deviceAlias over signableData. It is invoked
        // once here and again by AuthResultHandler after a successful prompt, and each outcome
        // ends in one reply on methodResult.
        AuthRequest authKeyProvider = new AuthRequest(5, deviceAlias, signableData);
        ErrorInfo successProvider = new ErrorInfo(methodResult);
        AuthConfig config = keyConfig;
        // KeyReady replies with its bytes, KeyInvalidated and SecureKeyError reply with their
        // error codes, and AuthRequired defers the reply until the prompt ends.
        AuthOutcome outcome = (AuthOutcome) authKeyProvider.invoke();
        if (outcome instanceof KeyReady) {
            methodResult.success(((KeyReady) outcome).data);
        } else if (outcome instanceof KeyInvalidated) {
            methodResult.error("key_invalidated", ((KeyInvalidated) outcome).reason, null);
        } else if (outcome instanceof AuthRequired) {
            // resultBridge is built around this call's methodResult and handed to
            // AuthResultHandler, which reports through it. The first prompt uses config.prompt,
            // and any later one uses config.repeatPrompt.
            AuthBridge resultBridge = new AuthBridge(successProvider);
            ((AuthBridge) config.bridge).withAuth(keyAlias, (PromptSpec) config.prompt, new AuthResultHandler(resultBridge, authKeyProvider, config, keyAlias));
        } else if (outcome instanceof SecureKeyError) {
            methodResult.error("secure_key_error", ((SecureKeyError) outcome).message, null);
        } else {
            Invariants.unreachable();
        }
    }

    public static byte[] signData(String alias, byte[] signableData) throws IOException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException,
            CertificateException {
        PrivateKey privateKey;
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        // For an authentication-bound key, initSign below throws UserNotAuthenticatedException
        // once the 120-second window after an unlock has passed.
        Key key = instance.getKey(alias, null);

        if (key instanceof PrivateKey) {
            privateKey = (PrivateKey) key;
        } else {
            privateKey = null;
        }

        // A missing entry, or one that isn't a private key, goes to ErrorLog.raise with the alias
        // in the message.
        if (privateKey == null) {
            ErrorLog.raise("device key \"" + alias + "\" not found");
            return null;
        }
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(privateKey);
        signature.update(signableData);
        // SHA256withECDSA hashes the data itself and returns a DER-encoded signature, so callers
        // pass the raw bytes, not a digest.
        return signature.sign();
    }

    public static final KeyGenParameterSpec buildAesSpec(String alias, boolean requireAuth, boolean strongBox) {
        // Purpose 3 is encrypt plus decrypt, with GCM, no padding and a 256-bit key.
        // Biometric-enrollment invalidation isn't set, so the library default applies.
        KeyGenParameterSpec.Builder keySize = new KeyGenParameterSpec.Builder(alias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256);
        // As for the signing key: usable for 120 seconds after an unlock.
        if (requireAuth) {
            keySize.setUserAuthenticationRequired(true);
            if (Build.VERSION.SDK_INT >= 30) {
                keySize.setUserAuthenticationParameters(120, 3);
            } else {
                keySize.setUserAuthenticationValidityDurationSeconds(120);
            }
        }
        if (strongBox && Build.VERSION.SDK_INT >= 28) {
            keySize.setIsStrongBoxBacked(true);
        }
        return keySize.build();
    }

    public static byte[] decryptBlob(String alias, byte[] wrapped) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKey secretKey;
        // Example: a 40-byte blob splits into iv, bytes 0..11, and ciphertext, bytes 12..39 (28
        // bytes, whose last 16 are the 128-bit tag). Twelve bytes or fewer leave no ciphertext and
        // are raised through Requirements.
        if (wrapped.length <= 12) {
            Requirements.raise("wrapped blob too short");
            return null;
        } else {
            // The blob is the 12-byte GCM IV followed by the ciphertext
            ArraysKt.copyOfRangeToIndexCheck(12, wrapped.length);
            byte[] iv = Arrays.copyOfRange(wrapped, 0, 12);
            int length = wrapped.length;
            ArraysKt.copyOfRangeToIndexCheck(length, wrapped.length);
            byte[] ciphertext = Arrays.copyOfRange(wrapped, 12, length);
            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
            instance.load(null);
            Key key = instance.getKey(alias, null);

            if (key instanceof SecretKey) {
                secretKey = (SecretKey) key;
            } else {
                secretKey = null;
            }

            // A missing alias, or an entry that isn't a secret key, goes to ErrorLog.raise with
            // the alias in the message.
            if (secretKey == null) {
                ErrorLog.raise("wrapping key \"" + alias + "\" not found");
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE with a 128-bit tag. doFinal throws
            // AEADBadTagException, a BadPaddingException, when the blob, IV or key don't match.
            cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
            return cipher.doFinal(ciphertext);
        }
    }

    /**
     * Creates the wrapping key on first use, bound to user authentication when requireAuth is
     * set. Returns the IV followed by ciphertext and tag, the layout decryptBlob splits at 12
     * bytes.
     */
    public static byte[] encryptBlob(String alias, byte[] plaintext, boolean requireAuth) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKey key = null;
        KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        Key storedKey = instance.getKey(alias, null);

        // An existing secret key under alias is reused whatever requireAuth now says; requireAuth
        // only shapes a newly generated key.
        if (storedKey instanceof SecretKey) {
            key = (SecretKey) storedKey;
        }

        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            try {
                // As for the signing key, StrongBox is tried first and generation is redone
                // without it on StrongBoxUnavailableException.
                generator.init(buildAesSpec(alias, requireAuth, true));
                key = generator.generateKey();
            } catch (StrongBoxUnavailableException e) {
                generator.init(buildAesSpec(alias, requireAuth, false));
                key = generator.generateKey();
            }
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is ENCRYPT_MODE. No IV is passed, so the keystore picks a random 12-byte GCM IV,
        // which getIV then returns.
        cipher.init(1, key);
        byte[] iv = cipher.getIV();
        byte[] ciphertext = cipher.doFinal(plaintext);
        // The output is 12 + plaintext.length + 16 bytes; for example, 32 bytes of plaintext give
        // 60.
        return ArraysKt.plus(iv, ciphertext);
    }

    static {
        // The instance serves only as the receiver of the prompt-check function reference.
        SecureKeyStore secureKeyStore = new SecureKeyStore();
        AuthBridge promptBridge = new AuthBridge(new PromptAvailabilityCheck(0, secureKeyStore, SecureKeyStore.class, "cantPrompt", "cantPrompt()Ljava/lang/String;", 0, 0));
        authBridge = new GetCredentialResponse(new DispatchFunction(7));
        // reprompt is true only below API 30, and in that case AuthResultHandler prompts again
        // when a retried operation still reports AuthRequired.
        keyConfig = new AuthConfig(promptBridge, new PromptSpec(9), new PromptSpec(10), Build.VERSION.SDK_INT < 30);
    }
}
