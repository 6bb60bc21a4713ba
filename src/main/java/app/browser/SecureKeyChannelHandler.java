/*
 * Routes incoming method calls by name to key store work: reporting key store availability and
 * security level, wrapping and unwrapping byte blobs under an alias, and creating, deleting or
 * signing with a device key. Each branch reads its arguments from the call, rejects a missing
 * required byte array and fills optional values with defaults before replying through the result.
 * Any exception raised while the switch runs becomes result.error with a code: the credential
 * exception's own reason, key_invalidated, or secure_key_error. The signing branch hands the
 * result to SecureKeyStore, so its reply is left to that call.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import app.messaging.MethodCall;
import app.reply.MethodResult;
import app.securekey.NoCredentialException;
import app.securekey.SecureKeyStore;

import channel.MethodCallHandler;

import java.security.KeyStore;
import java.util.Map;

/**
 * Method call handler for wrapping and unwrapping data and for managing,
 * deleting and signing with a device key.
 */
public final class SecureKeyChannelHandler implements MethodCallHandler {
    public final Context ctx;

    public SecureKeyChannelHandler(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        Activity hostActivity = SecureKeyStore.currentActivity;
        Context ctx = this.ctx;
        String method = call.method;
        try {
            switch (method) {
                case "isHardwareBacked":
                // True when the Android Key Store can be loaded.
                    boolean mechanism;
                    try {
                        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                        // getInstance throws if the provider is absent and load can also fail;
                        // both cases end in false here instead of reaching the outer catch.
                        ks.load(null);
                        mechanism = true;
                    } catch (Exception e) {
                        mechanism = false;
                    }
                    result.success(mechanism);
                    break;
                case "backendLabel":
                    String label = SecureKeyStore.securityLevel(ctx);
                    result.success(label);
                    break;
                case "wrap":
                    byte[] plaintext = (byte[]) call.argument("plaintext");
                    // Throwing here lands in the generic catch and replies secure_key_error with
                    // this message.
                    if (plaintext == null) throw new IllegalArgumentException("missing plaintext");
                    Boolean requireAuth = (Boolean) call.argument("requireAuth");
                    String keyAlias = (String) call.argument("wrapAlias");
                    // A null or empty alias falls back to the default, so wrapAlias "" and an
                    // absent wrapAlias both use bettersign.wrap.v1.
                    keyAlias = (keyAlias != null && keyAlias.length() > 0) ? keyAlias : "bettersign.wrap.v1";
                    // A missing requireAuth counts as false.
                    byte[] tagged = SecureKeyStore.encryptBlob(keyAlias, plaintext, requireAuth != null && requireAuth);
                    result.success(tagged);
                    break;
                case "unwrap":
                    byte[] wrapped = (byte[]) call.argument("wrapped");
                    if (wrapped == null) throw new IllegalArgumentException("missing wrapped");
                    String unwrapAlias = (String) call.argument("wrapAlias");
                    // Uses the same default as wrap, so a blob wrapped without an alias unwraps
                    // without one.
                    unwrapAlias = (unwrapAlias != null && unwrapAlias.length() > 0) ? unwrapAlias : "bettersign.wrap.v1";
                    byte[] recovered = SecureKeyStore.decryptBlob(unwrapAlias, wrapped);
                    result.success(recovered);
                    break;
                case "deviceKeyEnsure":
                    Boolean requireAuth2 = (Boolean) call.argument("requireAuth");
                    // A null flag means the key is created or fetched without user authentication.
                    boolean authRequired = requireAuth2 != null ? requireAuth2 : false;
                    String deviceAlias = SecureKeyStore.getDeviceAlias(call);
                    Map<String, Object> pub = SecureKeyStore.getPublicKey(ctx, deviceAlias, authRequired);
                    result.success(pub);
                    break;
                case "deviceKeyDelete":
                    String deleteAlias = SecureKeyStore.getDeviceAlias(call);
                    result.success(SecureKeyStore.deleteKey(deleteAlias));
                    break;
                case "deviceKeySign":
                    byte[] message = (byte[]) call.argument("message");
                    if (message == null) throw new IllegalArgumentException("missing message");
                    String rawReason = (String) call.argument("reason");
                    // An empty reason is turned into null so the default prompt text below
                    // applies.
                    if (rawReason != null && rawReason.length() > 0) { } else rawReason = null;
                    String reason = rawReason != null ? rawReason : "Authorize with ExampleID";
                    String signAlias = SecureKeyStore.getDeviceAlias(call);
                    // The result object is passed along, so no reply is sent from this branch.
                    SecureKeyStore.prepareKey(signAlias, message, reason, result);
                    break;
                default:
                    // Unknown method names are reported as not implemented rather than as errors.
                    result.notImplemented();
            }
        } catch (NoCredentialException e) {
            String reason = e.reason;
            String message = e.getMessage();
            result.error(reason, message, null);
        } catch (KeyPermanentlyInvalidatedException e) {
            String message = e.getMessage();
            result.error("key_invalidated", message, null);
        } catch (Exception e) {
            String message = e.getMessage();
            result.error("secure_key_error", message, null);
        }
    }
}
