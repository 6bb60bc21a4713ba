/*
 * Answers the system's credential requests. A create request ends in an error. A get request
 * yields one selectable entry per stored passkey whose rpId matches a public-key option, plus at
 * most one unlock action when password options are present. A clear request is passed to the
 * helper and acknowledged. Each passkey entry holds a PendingIntent that opens GetPasskeyActivity
 * with that passkey's base64 credential id, so the signing happens there once the user picks the
 * entry. The only state kept between calls is the counter for PendingIntent request codes.
 */
package com.velnelia.bettersign.passkey;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.GetCredentialException;
import android.graphics.drawable.Icon;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.ClearCredentialStateRequest;
import android.service.credentials.CredentialProviderService;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velnelia.bettersign.autofill.PasswordCredentialActivity;

import credentials.AuthenticationEntry;
import app.credentials.CallerInfo;
import app.credentials.CredentialEntry;
import app.credentials.CredentialErrors;
import app.credentials.CredentialOption;
import app.credentials.CredentialProviderHelper;
import app.credentials.PasswordOption;
import app.credentials.PublicKeyOption;

import errors.CreateCredentialFailure;

import ing.bettersign.BetterSign_Reference.degoogled.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.passkey.PasskeyUtils;
import app.passkey.StoredPasskey;

import requests.CredentialRequest;
import requests.GetCredentialResponse;

import app.autofill.VaultStore;

/**
 * System credential provider: offers stored passkeys matching the requested rpId
 * and, for password requests from other apps, an action to unlock the imported logins.
 */
public final class BsCredentialProviderService extends CredentialProviderService {

    /**
     * Gives each passkey PendingIntent its own request code. PendingIntents for the same component
     * with the same request code are treated as one, and FLAG_UPDATE_CURRENT would then overwrite
     * an earlier entry's credential id extra with a later one.
     */
    public final AtomicInteger requestCodeCounter = new AtomicInteger(0);

    @Override
    public void onBeginCreateCredential(
            @NonNull BeginCreateCredentialRequest request,
            @NonNull CancellationSignal cancellationSignal,
            @NonNull OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException> callback) {
        // Creating credentials through the provider is not supported; always report a failure.
        CredentialProviderHelper.validateCreateRequest(request);
        CreateCredentialFailure failure = new CreateCredentialFailure();
        // CredentialErrors is initialized before fromFailure turns the failure's type and message
        // into the CreateCredentialException passed to the callback.
        CredentialErrors.ensureInitialized();
        callback.onError(CredentialErrors.fromFailure(failure.type, failure.getMessage()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBeginGetCredential(
        @NonNull BeginGetCredentialRequest request,
        @NonNull CancellationSignal cancellationSignal,
        @NonNull OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException> callback) {
        // parseGetRequest splits the platform request into the option list and the caller info,
        // which both halves of this method read.
        CredentialRequest get = CredentialProviderHelper.parseGetRequest(request);

        List<CredentialOption> options = (List<CredentialOption>) get.options;
        CallerInfo caller = (CallerInfo) get.caller;
        Log.i("BsPasskey", "onBeginGetCredentialRequest caller=" +
            (caller != null ? caller.packageName : null) +
            " options=" + options.size());

        List<CredentialEntry> passkeyEntries = new ArrayList<>();
        // Only public-key options produce passkey entries, and each takes its rpId from its own
        // request JSON. JSON that fails to parse is logged, and that option is skipped while the
        // other options are still served.
        for (CredentialOption opt : options) {
            if (!(opt instanceof PublicKeyOption)) continue;
            String rpId;
            try {
                rpId = new JSONObject(((PublicKeyOption) opt).requestJson).optString("rpId");
            } catch (Exception e) {
                Log.w("BsPasskey", "bad requestJson", e);
                continue;
            }
            List<StoredPasskey> matches = new ArrayList<>();
            // Stored passkeys are loaded again for every public-key option and matched by exact,
            // case-sensitive rpId equality.
            for (StoredPasskey p : PasskeyUtils.loadCredentials(this)) {
                if (!p.rpId.equals(rpId)) continue;
                matches.add(p);
            }
            Log.i("BsPasskey", "public-key option rpId=" + rpId +
                    " matches=" + matches.size());
            for (StoredPasskey match : matches) {
                Intent intent = new Intent(this, GetPasskeyActivity.class)
                        .putExtra(GetPasskeyActivity.EXTRA_CRED_ID, match.credIdBase64());
                // FLAG_MUTABLE lets the system add the selected request to this intent when the
                // entry is chosen. GetPasskeyActivity reads that request back in onCreate.
                PendingIntent pending = PendingIntent.getActivity(this,
                        requestCodeCounter.incrementAndGet(), intent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                Icon icon = Icon.createWithResource(this, R.drawable.adx_ic_passkey);
                String typeDisplayName = getString(R.string.androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL);
                // The matching option is attached to the entry. Every matching passkey becomes its
                // own entry, so two passkeys stored for one rpId appear as two choices.
                passkeyEntries.add(new CredentialEntry(
                        match.label,
                        typeDisplayName,
                        Objects.requireNonNull(pending),
                        Objects.requireNonNull(icon),
                        ((PublicKeyOption) opt)));
            }
        }

        // For password requests from other apps, offer an action that unlocks the
        // imported logins, but only once some logins have been imported.
        List<AuthenticationEntry> authEntries = new ArrayList<>();
        // Only whether any password option exists matters, because a single unlock action covers
        // all of them.
        boolean hasPwOption = false;
        for (CredentialOption o : options) {
            if (o instanceof PasswordOption) {
                hasPwOption = true;
                break;
            }
        }
        String callerPackage = caller != null ? caller.packageName : null;
        // Requests coming from this app itself get no unlock action, and neither do callers whose
        // package is unknown.
        if (hasPwOption && callerPackage != null
                && !callerPackage.equals(getPackageName())) {
            VaultStore vault = VaultStore.INSTANCE;
            // The stored login count is used only while the vault file exists. A missing vault
            // file or a missing count key both give zero, and zero means no unlock action is
            // added.
            int importedCount = VaultStore.vaultFile(this).exists()
                    ? getSharedPreferences("bettersign_autofill", Context.MODE_PRIVATE).getInt("count", 0) : 0;
            if (importedCount > 0) {
                Intent unlockIntent = new Intent(this, PasswordCredentialActivity.class)
                        .putExtra("bettersign.password.mode", "unlock")
                        .putExtra("bettersign.password.package", callerPackage);
                // The caller's package travels as an extra, and a fresh code from
                // PasswordCredentialActivity's counter keeps a new unlock intent from replacing an
                // earlier one.
                PendingIntent unlockPending = PendingIntent.getActivity(this,
                        PasswordCredentialActivity.requestCodes.incrementAndGet(),
                        unlockIntent,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                authEntries.add(new AuthenticationEntry(Objects.requireNonNull(unlockPending)));
            }
        }

        // Both lists may be empty, and the response is still delivered as a result rather than as
        // an error.
        callback.onResult(CredentialProviderHelper.toResult(new GetCredentialResponse(
                passkeyEntries, authEntries, 10)));
    }

    @Override
    public void onClearCredentialState(
        @NonNull ClearCredentialStateRequest request,
        @NonNull CancellationSignal signal,
        @NonNull OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        // The request goes to the helper, and success is reported with a null result, the only
        // value a Void outcome can carry.
        CredentialProviderHelper.clearState(request);
        callback.onResult(null);
    }
}
