// Stand-in for the credentials library's provider helpers: platform requests in, platform responses and intent
// extras out (API 34 and later).
package app.credentials;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.content.Intent;
import android.credentials.GetCredentialException;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.ClearCredentialStateRequest;
import android.service.credentials.CredentialProviderService;
import android.service.credentials.GetCredentialRequest;

import app.autofill.AutofillUtils;
import app.model.Credential;
import app.response.CredentialResponse;

import credentials.AuthenticationEntry;

import errors.GetCredentialFailure;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import publickey.PublicKeyRequest;

import requests.CredentialRequest;
import requests.GetCredentialResponse;

import support.CredentialOptionFactory;

/**
 * Converts platform credential requests into the library's request objects, with their options and
 * caller. It also writes platform responses and exceptions into result-intent extras.
 */
public final class CredentialProviderHelper {

    public static CredentialRequest parseGetRequest(BeginGetCredentialRequest request) {
        List<CredentialOption> options = new ArrayList<>();
        for (BeginGetCredentialOption option : request.getBeginGetCredentialOptions()) {
            options.add(CredentialOptionFactory.create(option.getCandidateQueryData(), option.getId(), option.getType()));
        }
        return new CredentialRequest(8, options, callerOf(request.getCallingAppInfo()));
    }

    // The request the system attaches to the unlock entry's intent; null without one.
    public static CredentialRequest getBeginGetRequest(Intent intent) {
        BeginGetCredentialRequest request = intent.getParcelableExtra(
                CredentialProviderService.EXTRA_BEGIN_GET_CREDENTIAL_REQUEST, BeginGetCredentialRequest.class);
        return request == null ? null : parseGetRequest(request);
    }

    // Its caller sits in a branch for API 34 and later inside one for earlier releases, so no path reaches it.
    public static CredentialRequest fromBeginGetBundle(Bundle bundle) {
        // This stub always returns null, whereas the library builds the request from the bundle's
        // contents.
        return null;
    }

    // The full request the system attaches to a passkey entry's intent: its public-key options; null without one.
    public static CredentialRequest requestFromIntent(Intent intent) {
        GetCredentialRequest request = intent.getParcelableExtra(
                CredentialProviderService.EXTRA_GET_CREDENTIAL_REQUEST, GetCredentialRequest.class);
        if (request == null) return null;
        List<PublicKeyRequest> options = new ArrayList<>();
        for (android.credentials.CredentialOption option : request.getCredentialOptions()) {
            PublicKeyRequest publicKey = toPublicKeyRequest(option.getType(), option.getCredentialRetrievalData());
            if (publicKey != null) options.add(publicKey);
        }
        return new CredentialRequest(8, options, callerOf(request.getCallingAppInfo()));
    }

    // A public-key option's request JSON and clientDataHash; null for another type or without request JSON.
    public static PublicKeyRequest toPublicKeyRequest(String type, Bundle data) {
        if (!CredentialOptionFactory.TYPE_PUBLIC_KEY.equals(type) || data == null) return null;
        String requestJson = data.getString(CredentialOptionFactory.KEY_REQUEST_JSON);
        return requestJson == null ? null
                : new PublicKeyRequest(requestJson, data.getByteArray(CredentialOptionFactory.KEY_CLIENT_DATA_HASH));
    }

    private static CallerInfo callerOf(CallingAppInfo info) {
        if (info == null) return null;
        return new CallerInfo(info.getPackageName(), info.getOrigin(),
                CredentialRequestFactory.fromSigningInfo(info.getSigningInfo()), info.getSigningInfo());
    }

    public static BeginGetCredentialResponse toResult(GetCredentialResponse response) {
        BeginGetCredentialResponse.Builder builder = new BeginGetCredentialResponse.Builder();
        for (CredentialEntry entry : response.entries) {
            // Password entries get the password slice; every other entry is rendered as a passkey
            // slice.
            Slice slice = entry instanceof PasswordCredentialEntry
                    ? AutofillUtils.toPasswordSlice((PasswordCredentialEntry) entry)
                    : AutofillUtils.toPasskeySlice(entry);
            builder.addCredentialEntry(
                    new android.service.credentials.CredentialEntry(entry.option.id, entry.type, slice));
        }
        for (AuthenticationEntry action : response.authActions) {
            builder.addAuthenticationAction(new Action(authenticationSlice(action.pendingIntent)));
        }
        return builder.build();
    }

    // The unlock entry: its title and, on a child slice, the PendingIntent the system fires.
    private static Slice authenticationSlice(PendingIntent pendingIntent) {
        String prefix = "androidx.credentials.provider.authenticationAction.";
        Slice.Builder builder = new Slice.Builder(Uri.EMPTY, new SliceSpec("AuthenticationAction", 1));
        // The title shown on the unlock entry is fixed text here, not taken from the response.
        builder.addText("Unlock Better Credentials", null, List.of(prefix + "SLICE_HINT_TITLE"));
        builder.addAction(pendingIntent,
                new Slice.Builder(builder).addHints(List.of(prefix + "SLICE_HINT_PENDING_INTENT")).build(), null);
        return builder.build();
    }

    public static void setGetCredentialResponse(Intent intent, CredentialResponse response) {
        Credential credential = response.credential;
        intent.putExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_RESPONSE,
                new android.credentials.GetCredentialResponse(
                        new android.credentials.Credential(credential.type, credential.data)));
    }

    public static void setGetException(Intent intent, GetCredentialFailure failure) {
        intent.putExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_EXCEPTION,
                new GetCredentialException(failure.type, failure.message));
    }

    public static void setFailureResult(Intent intent, GetCredentialFailure failure) {
        setGetException(intent, failure);
    }

    public static void setGetCredentialException(Intent intent, app.errors.GetCredentialFailure failure) {
        setGetException(intent, failure);
    }

    // A public-key create request must carry valid request JSON; other types need nothing more.
    public static void validateCreateRequest(BeginCreateCredentialRequest request) {
        if (!CredentialOptionFactory.TYPE_PUBLIC_KEY.equals(request.getType())) return;
        try {
            new JSONObject(request.getData().getString(CredentialOptionFactory.KEY_REQUEST_JSON));
        } catch (Exception e) {
            throw new IllegalArgumentException("requestJson must not be empty, and must be a valid JSON");
        }
    }

    // This provider keeps no per-caller sign-in state, so there is nothing to clear.
    public static void clearState(ClearCredentialStateRequest request) {
    }
}
