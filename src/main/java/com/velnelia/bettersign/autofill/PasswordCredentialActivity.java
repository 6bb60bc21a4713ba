/*
 * Answers Credential Manager password requests, branching on the mode extra. The "get" mode needs
 * a login id and starts the unlock dialog with a ResultHandler for that id. The "unlock" mode
 * first rebuilds the begin-get-credential request and labels the prompt with the calling app. It
 * then starts the dialog with an AuthFlowHandler. Every missing or unknown input ends in
 * finishWithError, which reads the mode again to decide how to report the failure.
 */
package com.velnelia.bettersign.autofill;

import errors.GetCredentialFailure;

import kotlin.jvm.internal.Intrinsics;

import requests.CredentialRequest;

import app.autofill.AuthFlowHandler;
import app.autofill.AutofillUtils;
import app.autofill.ErrorHandler;
import app.autofill.ResultHandler;

import app.credentials.CallerInfo;
import app.credentials.CredentialProviderHelper;

import app.support.AutofillDialogs;
import support.CredentialOptionFactory;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import activity.AuthContext;

import strings.Joiner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Activity for Credential Manager password requests, in two modes selected by the
 * "bettersign.password.mode" extra:
 *   • `unlock` — reads the begin-get-credential request and asks the user to sign in to the calling app.
 *   • `get`    — asks the user to confirm use of the login with the given id.
 * In `get` mode a cancel or failure returns a get-credential exception with RESULT_OK; otherwise RESULT_CANCELED.
 */
public final class PasswordCredentialActivity extends AuthContext {
    /** Counter for request codes. */
    public static final AtomicInteger requestCodes = new AtomicInteger(1000);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already started its dialog, so nothing is started again.
        if (savedInstanceState != null) return;

        String mode = getIntent().getStringExtra("bettersign.password.mode");
        if (mode == null) {
            finishWithError(null);
            return;
        }
        int hashCode = mode.hashCode();
        // The hash comparison only chooses a branch; the equals calls decide, so a string that
        // shares either hash still ends in finishWithError.
        if (hashCode != -840442044) {
            if (hashCode != 102230 || !mode.equals("get")) {
                finishWithError(null);
                return;
            }
            String accountId = getIntent().getStringExtra("bettersign.password.id");
            if (accountId == null) {
                finishWithError(null);
                return;
            }

            AutofillDialogs.unlockAndAutofill(
                this,
                "Use this login",
                new ResultHandler(0, this, accountId),
                new ErrorHandler(this, 0)
            );
            // Returning keeps get mode from falling through into the unlock request parsing below.
            return;
        }
        if (!mode.equals("unlock")) {
            finishWithError(null);
            return;
        }
        Intent beginIntent = getIntent();

        // Read the begin-get-credential request, from the intent on API 34+ or from its bundle before that.
        CredentialRequest request = null;
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= 34) {
            request = CredentialProviderHelper.getBeginGetRequest(beginIntent);
        } else {
            Bundle extra = beginIntent.getBundleExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST");
            if (extra != null) {
                if (apiVersion >= 34) {
                    request = CredentialProviderHelper.fromBeginGetBundle(extra);
                } else {
                    // Before API 34 the request is rebuilt from numbered bundle keys. A missing
                    // size key reads as -1 and leaves request null. A size of 0 gives a request
                    // with no options. If an id or type is missing at any index, for example the
                    // type at index 1 of 2, the whole request is dropped. Missing query data
                    // becomes an empty Bundle.
                    CallerInfo callerInfo = AutofillUtils.parseCredentialRequest(extra);
                    int optionSize = extra.getInt("androidx.credentials.provider.extra.EXTRA_BEGIN_GET_CREDENTIAL_OPTION_SIZE", -1);
                    if (optionSize >= 0) {
                        ArrayList options = new ArrayList();
                        boolean complete = true;
                        for (int i = 0; i < optionSize; i++) {
                            String optionId = extra.getString("androidx.credentials.provider.extra.EXTRA_BEGIN_GET_CREDENTIAL_OPTION_ID_" + i);
                            if (optionId == null) {
                                complete = false;
                                break;
                            }
                            String type = extra.getString("androidx.credentials.provider.extra.EXTRA_BEGIN_GET_CREDENTIAL_OPTION_TYPE_" + i);
                            if (type == null) {
                                complete = false;
                                break;
                            }
                            Bundle queryData = extra.getBundle("androidx.credentials.provider.extra.EXTRA_BEGIN_GET_CREDENTIAL_OPTION_CANDIDATE_QUERY_DATA_" + i);
                            if (queryData == null) queryData = new Bundle();
                            options.add(CredentialOptionFactory.create(queryData, optionId, type));
                        }
                        if (complete) {
                            request = new CredentialRequest(8, options, callerInfo);
                        }
                    }
                }
            }
        }

        // Without a request there is nothing to answer, so the activity finishes with an error.
        if (request == null) {
            finishWithError(null);
            return;
        }

        // Label for the prompt: the calling app's name, else its package.
        String callingPackage = getIntent().getStringExtra("bettersign.password.package");
        if (callingPackage == null) {
            CallerInfo callerInfo = (CallerInfo) request.caller;
            if (callerInfo != null) {
                callingPackage = callerInfo.packageName;
            }
            if (callingPackage == null) {
                callingPackage = "";
            }
        }
        String siteLabel = callingPackage;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(callingPackage, 0);
            siteLabel = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception ignored) {
        }

        String message = Joiner.join("Sign in to ", siteLabel);
        AutofillDialogs.unlockAndAutofill(
            this,
            message,
            new AuthFlowHandler(callingPackage, request, this, 0),
            new ErrorHandler(this, 1)
        );
    }

    /**
     * The mode is read again here, so a null or unknown mode also gets RESULT_CANCELED. In get
     * mode the failure message defaults to "Cancelled" when no toast text is given.
     */
    public final void finishWithError(String toastMessage) {
        if (toastMessage != null) {
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        }
        String mode = getIntent().getStringExtra("bettersign.password.mode");
        if (Intrinsics.areEqual(mode, "get")) {
            Intent result = new Intent();
            GetCredentialFailure exception = new GetCredentialFailure(toastMessage == null ? "Cancelled" : toastMessage);
            if (Build.VERSION.SDK_INT >= 34) {
                CredentialProviderHelper.setGetException(result, exception);
            } else {
                // Below API 34 the exception is packed by hand into a Bundle under the framework's
                // GET_CREDENTIAL_EXCEPTION extra.
                Bundle errorBundle = new Bundle();
                errorBundle.putString("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_TYPE", exception.type);
                String errorMessage = exception.message;
                // The message key is written only when the exception has a message.
                if (errorMessage != null) {
                    errorBundle.putCharSequence("androidx.credentials.provider.extra.CREATE_CREDENTIAL_EXCEPTION_MESSAGE", errorMessage);
                }
                result.putExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", errorBundle);
            }
            setResult(RESULT_OK, result);
            finish();
            return;
        }

        // Unlock mode and an unknown mode just cancel, with no exception attached.
        setResult(RESULT_CANCELED);
        finish();
    }
}
