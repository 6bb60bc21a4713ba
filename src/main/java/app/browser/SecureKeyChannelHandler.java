package app.browser;

import android.app.Activity;
import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import app.securekey.NoCredentialException;
import app.securekey.SecureKeyStore;

import java.security.KeyStore;
import java.util.Map;

import x6.m_2;
import x6.o_2;
import x6.p_2;

/**
 * Method call handler for wrapping and unwrapping data and for managing,
 * deleting and signing with a device key.
 */
public final class SecureKeyChannelHandler implements o_2 {
    public final Context ctx;

    public SecureKeyChannelHandler(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onMethodCall(m_2 call, p_2 result) {
        Activity hostActivity = SecureKeyStore.currentActivity;
        Context ctx = this.ctx;
        String method = call.a;
        try {
            // A null method name throws NullPointerException in the switch, which the last catch
            // reports as secure_key_error.
            switch (method) {
                case "isHardwareBacked":
                // True when the Android Key Store can be loaded.
                    boolean mechanism;
                    try {
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        ks.load(null);
                        mechanism = true;
                    } catch (Exception e) {
                        mechanism = false;
                    }
                    ((d6.j) result).c(mechanism);
                    break;
                case "backendLabel":
                    String label = SecureKeyStore.securityLevel(ctx);
                    ((d6.j) result).c(label);
                    break;
                case "wrap":
                    byte[] plaintext = (byte[]) call.a("plaintext");
                    // Reaches the general catch below, so the caller sees secure_key_error with
                    // this message.
                    if (plaintext == null) throw new IllegalArgumentException("missing plaintext");
                    Boolean requireAuth = (Boolean) call.a("requireAuth");
                    String keyAlias = (String) call.a("wrapAlias");
                    // Missing or empty alias falls back to the fixed default.
                    keyAlias = (keyAlias != null && keyAlias.length() > 0) ? keyAlias : "bettersign.wrap.v1";
                    byte[] tagged = SecureKeyStore.encryptBlob(keyAlias, plaintext, requireAuth != null && requireAuth);
                    ((d6.j) result).c(tagged);
                    break;
                case "unwrap":
                    byte[] wrapped = (byte[]) call.a("wrapped");
                    if (wrapped == null) throw new IllegalArgumentException("missing wrapped");
                    String unwrapAlias = (String) call.a("wrapAlias");
                    // Uses the same default as wrap, so data wrapped without an alias unwraps
                    // without one.
                    unwrapAlias = (unwrapAlias != null && unwrapAlias.length() > 0) ? unwrapAlias : "bettersign.wrap.v1";
                    byte[] recovered = SecureKeyStore.decryptBlob(unwrapAlias, wrapped);
                    ((d6.j) result).c(recovered);
                    break;
                case "deviceKeyEnsure":
                    Boolean requireAuth2 = (Boolean) call.a("requireAuth");
                    // A missing flag means the key is created without requiring authentication.
                    boolean authRequired = requireAuth2 != null ? requireAuth2 : false;
                    String deviceAlias = SecureKeyStore.getDeviceAlias(call);
                    Map<String, Object> pub = SecureKeyStore.getPublicKey(ctx, deviceAlias, authRequired);
                    ((d6.j) result).c(pub);
                    break;
                case "deviceKeyDelete":
                    String deleteAlias = SecureKeyStore.getDeviceAlias(call);
                    ((d6.j) result).c(SecureKeyStore.deleteKey(deleteAlias));
                    break;
                case "deviceKeySign":
                    byte[] message = (byte[]) call.a("message");
                    if (message == null) throw new IllegalArgumentException("missing message");
                    String rawReason = (String) call.a("reason");
                    // An empty reason is treated like a missing one, so the prompt gets the
                    // default text below.
                    if (rawReason != null && rawReason.length() > 0) { } else rawReason = null;
                    String reason = rawReason != null ? rawReason : "Authorize with ExampleID";
                    String signAlias = SecureKeyStore.getDeviceAlias(call);
                    // This branch sends no reply itself; result is handed to prepareKey.
                    SecureKeyStore.prepareKey(signAlias, message, reason, (d6.j) result);
                    break;
                default:
                    ((d6.j) result).a();
            }
        } catch (NoCredentialException e) {
            String reason = e.reason;
            String message = e.getMessage();
            ((d6.j) result).b(reason, message, null);
        } catch (KeyPermanentlyInvalidatedException e) {
            String message = e.getMessage();
            ((d6.j) result).b("key_invalidated", message, null);
        } catch (Exception e) {
            String message = e.getMessage();
            ((d6.j) result).b("secure_key_error", message, null);
        }
    }
}
