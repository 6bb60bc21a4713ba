/*
 * Runs when the user picks a passkey entry. It recovers the get request from the launching intent,
 * finds the stored passkey by its base64 credential id extra, and checks that the first public-key
 * option names the same rpId. A probe of the caller's origin then decides whether a background
 * PasskeyTask takes over or the request is refused. promptForAssertion builds authenticator data,
 * opens an authentication prompt bound to a Signature over the passkey's keystore key, and hands
 * completion to PasskeyAuthCallback. fetchPrivilegedOrigin downloads the published list of
 * privileged apps and asks the caller info for its origin.
 */
package com.velnelia.bettersign.passkey;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.credentials.CallerInfo;
import app.credentials.CredentialProviderHelper;

import crypto.CryptoObject;

import errors.GetCredentialFailure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.passkey.PasskeyAuthCallback;
import app.passkey.PasskeyTask;
import app.passkey.PasskeyUtils;
import app.passkey.StoredPasskey;

import prompt.AuthContext;
import prompt.PromptController;

import promptinfo.PromptInfoBuilder;

import publickey.PublicKeyRequest;

import requests.CredentialRequest;

import app.support.CredentialRequestParser;

public final class GetPasskeyActivity extends AuthContext {

    /**
     * Set on the first finishWithError call, so only one error result is ever set; any later calls
     * return at once.
     */
    public boolean resultSent;

    // Asks the user to authenticate with the keystore key of the passkey, then signs for the given origin.
    public static void promptForAssertion(GetPasskeyActivity activity, StoredPasskey target, String rpId,
            String origin, PublicKeyRequest pkReq, CredentialRequest get) {
        try {
            byte[] cdh = pkReq.clientDataHash;
            // Processing continues only when the caller supplies a clientDataHash of exactly 32
            // bytes, the length of a SHA-256 digest. A null hash or any other length falls through
            // to the error after this block.
            if (cdh != null && cdh.length == 32) {
                Log.i("BsPasskey", "privileged caller " + ((CallerInfo) get.caller).packageName
                        + " origin=" + origin);
                Signature signature;
                try {
                    // The Signature is initialized with the private key before the prompt, so the
                    // prompt can authorize this exact operation. A missing alias leaves the key
                    // null, and initSign then throws, ending the activity with an error instead of
                    // a prompt.
                    signature = Signature.getInstance("SHA256withECDSA");
                    String alias = target.alias;
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    Key key = keyStore.getKey(alias, null);
                    signature.initSign((PrivateKey) key);
                } catch (Exception e) {
                    activity.finishWithError("Keystore key unavailable: " + e.getMessage());
                    return;
                }
                // Worked example: for rpId example.com, the SHA-256 of its UTF-8 bytes is 32
                // bytes. Appending the one flag byte and four zero counter bytes makes authData 37
                // bytes long.
                byte[] rpIdBytes = rpId.getBytes(Charsets.UTF_8);
                byte[] rpIdHash = MessageDigest.getInstance("SHA-256").digest(rpIdBytes);
                // authenticatorData: rpIdHash, flags 0x05 (user present + verified), sign count 0
                byte[] authData = ArraysKt.plus(ArraysKt.plus(rpIdHash, new byte[]{(byte) 5}),
                        new byte[]{0, 0, 0, 0});
                // PasskeyAuthCallback receives the authenticator data, the client data hash and
                // the passkey, so it can finish the assertion after the user authenticates. Its
                // callbacks run on the main executor.
                PromptController prompt = new PromptController(activity, activity.getMainExecutor(),
                        new PasskeyAuthCallback(authData, cdh, target, activity));
                PromptInfoBuilder info = new PromptInfoBuilder();
                info.title = "Sign in with BetterID";
                String host = StringsKt.trimEnd(
                        StringsKt.removePrefix(StringsKt.removePrefix(origin, "https://"), "http://"), new char[]{'/'});
                info.subtitle = host.length() > 0 ? "Sign in to ".concat(host) : "Sign in to ".concat(rpId);
                info.description = target.label;
                info.allowedAuthenticators = 32783;
                prompt.authenticate(info.build(), new CryptoObject(signature));
                return;
            }
            activity.finishWithError("Privileged caller did not supply a 32-byte clientDataHash");
        } catch (Throwable t) {
            // Checked exceptions, such as NoSuchAlgorithmException from getInstance, propagate
            // unchanged without being declared.
            throw sneakyThrow(t);
        }
    }

    // Resolves the caller's origin against the published list of privileged apps.
    public static String fetchPrivilegedOrigin(CallerInfo caller) throws IOException, NoSuchAlgorithmException {
        // The whole list is read on the calling thread. On Android's main thread, this network
        // access would throw NetworkOnMainThreadException.
        URL url = new URL("https://www.gstatic.com/gpm-passkeys-privileged-apps/apps.json");
        Charset charset = Charsets.UTF_8;
        InputStream stream = url.openStream();
        byte[] body;
        try {
            // The buffer starts at 8192 bytes or at the stream's available() estimate, whichever
            // is larger.
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, stream.available()));
            ByteStreamsKt.copyTo(stream, out, 8192);
            body = out.toByteArray();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        stream.close();
        // getOrigin receives the list as UTF-8 text and returns null for a caller that is not on
        // it, which becomes an IllegalStateException naming the package.
        String origin = caller.getOrigin(new String(body, charset));
        if (origin == null) {
            throw new IllegalStateException("caller " + caller.packageName + " is not privileged");
        }
        return origin;
    }

    @Override
    public final void onCreate(Bundle state) {
        try {
            super.onCreate(state);
            // A non-null state means the activity is being recreated after the request was already
            // handled, so the request is not processed a second time.
            if (state != null) return;

            Intent intent = getIntent();
            CredentialRequest get;
            // From API 34 the helper reads the request from the intent. Below that it is rebuilt
            // from the request bundle extra, and a missing bundle or any parse failure counts as
            // no request.
            if (Build.VERSION.SDK_INT >= 34) {
                get = CredentialProviderHelper.requestFromIntent(intent);
            } else {
                try {
                    Bundle requestBundle =
                            intent.getBundleExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST");
                    if (requestBundle != null) {
                        get = CredentialRequestParser.fromBundle(requestBundle);
                    } else {
                        get = null;
                    }
                } catch (Exception e) {
                    get = null;
                }
            }
            if (get == null) {
                finishWithError("No credential request in intent");
                return;
            }

            // The credential id written by the provider service selects the passkey. Base64
            // strings are compared, and the first stored passkey with that id wins.
            String credIdB64 = getIntent().getStringExtra(EXTRA_CRED_ID);
            if (credIdB64 == null) {
                finishWithError("No credential id");
                return;
            }
            StoredPasskey target = null;
            for (StoredPasskey p : PasskeyUtils.loadCredentials(this)) {
                if (p.credIdBase64().equals(credIdB64)) { target = p; break; }
            }
            if (target == null) {
                finishWithError("Unknown credential");
                return;
            }
            String rpId = target.rpId;

            List<PublicKeyRequest> pkOptions = new ArrayList<>();
            for (Object option : (List<?>) get.options) {
                if (option instanceof PublicKeyRequest) {
                    pkOptions.add((PublicKeyRequest) option);
                }
            }
            // Only the first public-key option is used, and any further public-key options are
            // ignored.
            PublicKeyRequest pkReq = (PublicKeyRequest) CollectionsKt.firstOrNull(pkOptions);
            if (pkReq == null) {
                finishWithError("No public-key option");
                return;
            }
            // The request's rpId must exactly equal the stored passkey's rpId, so a passkey is
            // only used for the relying party it was stored under.
            String requestRpId = new JSONObject(pkReq.requestJson).optString("rpId");
            if (!Intrinsics.areEqual(requestRpId, rpId)) {
                finishWithError("rpId mismatch: " + requestRpId + " != " + rpId);
                return;
            }

            CallerInfo caller = (CallerInfo) get.caller;
            String packageName = caller.packageName;
            byte[] cdh = pkReq.clientDataHash;
            Log.i("BsPasskey",
                    "get: caller=" + packageName + " rpId=" + requestRpId +
                            " clientDataHash=" + (cdh != null ? cdh.length : "null"));

            // Probe with a placeholder allowlist; callers for which this throws
            // IllegalStateException are resolved in the background.
            try {
                caller.getOrigin("{\"apps\": [{\"type\": \"android\", \"info\": {\"package_name\": \"androidx.credentials.test\", \"signatures\": [{\"build\": \"release\", \"cert_fingerprint_sha256\": \"HELLO\"}, {\"build\": \"ud\", \"cert_fingerprint_sha256\": \"YELLOW\"}]}}]}");
            } catch (IllegalStateException e) {
                // The activity stays open without a result here. The new thread carries the
                // caller, passkey, rpId and request forward.
                new Thread(new PasskeyTask(this, caller, target, requestRpId, pkReq, get, 0)).start();
                return;
            } catch (IllegalArgumentException e) {
                // handled like a caller without an origin below
            }
            // Reached both when the probe returns normally and when it throws
            // IllegalArgumentException.
            finishWithError("Caller " + packageName
                    + " supplied no origin; native-app callers are not supported in this test build");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the error in the form the running platform expects: on API 34 and later through the
     * helper, and on older versions as a bundle under the GET_CREDENTIAL_EXCEPTION extra.
     * RESULT_OK is used even for a failure, because the error travels inside the result intent.
     */
    public void finishWithError(String message) {
        if (resultSent) return;
        resultSent = true;
        Log.w("BsPasskey", "get failed: ".concat(message));
        Intent out = new Intent();
        GetCredentialFailure failure =
                new GetCredentialFailure("android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
        if (Build.VERSION.SDK_INT >= 34) {
            CredentialProviderHelper.setFailureResult(out, failure);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_TYPE", failure.type);
            String failureMessage = failure.message;
            // A null message is left out, so the bundle then carries only the type.
            if (failureMessage != null) {
                bundle.putCharSequence("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_MESSAGE",
                        failureMessage);
            }
            out.putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", bundle);
        }
        setResult(RESULT_OK, out);
        finish();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Key under which BsCredentialProviderService writes the credential id and onCreate reads it
     * back.
     */
    public static final String EXTRA_CRED_ID = "bettersign.passkey.credId";
}
