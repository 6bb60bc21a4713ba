/*
 * Receives the outcome of the user authentication that unlocks a passkey's signing key and turns
 * it into the activity's credential-provider result. On error it reports a get-credential failure
 * once, guarded by the activity's resultSent flag. On success it signs with the unlocked
 * Signature, wraps the assertion JSON in a public-key credential and finishes the activity. Both
 * paths attach the result through the platform helper on API 34 and later, and through hand-built
 * bundles below that.
 */
package app.passkey;

import app.core.CryptoObject;

import app.errors.GetCredentialFailure;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.credentials.CredentialProviderHelper;

import app.support.AuthenticationCallback;

import app.support.AssertionJson;

import com.velnelia.bettersign.passkey.GetPasskeyActivity;

import java.security.Signature;

import org.json.JSONObject;

import app.auth.AuthResult;

import app.response.CredentialResponse;

import app.model.Credential;

import strings.Joiner;

public final class PasskeyAuthCallback extends AuthenticationCallback {
    public final byte[] challenge;
    public final byte[] authData;
    public final StoredPasskey passkey;

    public final GetPasskeyActivity activity;

    public PasskeyAuthCallback(final byte[] challenge, final byte[] authData, final StoredPasskey passkey, final GetPasskeyActivity activity) {
        super();
        this.challenge = challenge;
        this.authData = authData;
        this.passkey = passkey;
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        // Fails at once with NullPointerException if no message was given.
        errString.getClass();
        String message = "Authentication error " + errorCode + ": " + errString;
        GetPasskeyActivity activity = this.activity;
        // A result was already delivered, so a later error must neither overwrite it nor finish
        // the activity a second time.
        if (activity.resultSent) return;
        activity.resultSent = true;
        Log.i("BsPasskey", "get cancelled: " + message);
        Intent data = new Intent();
        GetCredentialFailure failure = new GetCredentialFailure(message);
        if (Build.VERSION.SDK_INT >= 34) {
            CredentialProviderHelper.setGetCredentialException(data, failure);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_TYPE", failure.type);
            String failureMessage = failure.message;
            if (failureMessage != null) {
                bundle.putCharSequence("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_MESSAGE", failureMessage);
            }
            data.putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", bundle);
        }
        // The result code is RESULT_OK: the failure is carried in the intent extras.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onAuthenticationSucceeded(final AuthResult result) {
        byte[] challenge = this.challenge;
        GetPasskeyActivity activity = this.activity;
        StoredPasskey passkey = this.passkey;
        result.getClass();
        try {
            CryptoObject crypto = result.cryptoObject;
            // Only a Signature carried by this authentication result is used; a missing one is
            // thrown as a signing failure and handled by the catch below.
            Signature sig = crypto != null ? (Signature) crypto.signature : null;
            if (sig == null) {
                throw new IllegalStateException("no CryptoObject");
            }
            // Input order matters: challenge bytes first, then authData; feeding them in the other
            // order yields a different signature.
            sig.update(challenge);
            sig.update(authData);
            byte[] rawId = passkey.credId;
            byte[] signature = sig.sign();
            signature.getClass();
            String authResponse = AssertionJson.build(rawId, challenge, signature, passkey.userHandle);
            Log.i("BsPasskey", "assertion signed for " + passkey.credIdBase64());
            Intent data = new Intent();
            Bundle b = new Bundle();
            b.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", authResponse);
            Credential credential = new Credential("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", b);
            // These checks throw IllegalArgumentException inside the try, so an empty or
            // unparsable assertion ends in finishWithError rather than in a malformed result.
            if (authResponse.length() == 0) {
                throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
            }
            try {
                new JSONObject(authResponse);
            } catch (Exception e2) {
                throw new IllegalArgumentException("authenticationResponseJson must not be empty, and must be a valid JSON");
            }
            CredentialResponse response = new CredentialResponse(16, credential);
            if (Build.VERSION.SDK_INT >= 34) {
                CredentialProviderHelper.setGetCredentialResponse(data, response);
            } else {
                Bundle b1 = new Bundle();
                b1.putString("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_TYPE", "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL");
                b1.putBundle("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_DATA", b);
                data.putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", b1);
            }
            // Marks the result as sent so that a later error callback returns early instead of
            // replacing it.
            activity.resultSent = true;
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } catch (Exception e) {
            // Any exception from signing, JSON building or result packing lands here, and its
            // message is joined to a fixed prefix before the activity finishes with an error.
            String message = Joiner.join("Signing failed: ", e.getMessage());
            activity.finishWithError(message);
        }
    }
}
