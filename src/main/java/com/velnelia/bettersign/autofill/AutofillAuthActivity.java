/*
 * Builds the authentication result for an autofill request that needs the user to unlock first.
 * The steps run in this order. onCreate reads the target package, web domain and scheme, the
 * username and password AutofillIds and the username already typed from the launching intent. It
 * picks a label for the prompt and starts the unlock dialog, giving it a FillLoginAction that
 * holds this activity and those values. buildDataset turns a login into the Dataset that fills the
 * form. finishWithResult sends that Dataset back as the authentication result, or cancels.
 */
package com.velnelia.bettersign.autofill;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import viewcompat.AutofillIds;

import app.autofill.AutofillEntry;
import app.autofill.CallbackDispatch;
import app.autofill.FillLoginAction;

import parcels.ParcelableExtras;

import app.support.AutofillDialogs;
import support.RemoteViewsFactory;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.autofill.Dataset;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;
import android.widget.Toast;

import activity.AuthContext;

import strings.Joiner;

/**
 * Activity launched when the user taps the authenticated Dataset offered by {@link BsAutofillService}.
 * After the user confirms, the filled Dataset is handed back to the framework as the authentication result.
 */
public final class AutofillAuthActivity extends AuthContext {
    /**
     * Text the username field held when the fill request was made, taken from the usernameValue
     * extra and null when absent. buildDataset compares it with the chosen login so a username the
     * user already typed is not overwritten.
     */
    public String savedUsername;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated after the unlock flow was already
        // started. Returning here keeps a second dialog from opening.
        if (savedInstanceState != null) return;

        String packageName = getIntent().getStringExtra("bettersign.autofill.package");
        // Without the target package there is nothing to label or fill, so the request is
        // cancelled with no toast.
        if (packageName == null) {
            finishWithResult(null, null);
            return;
        }

        String webDomain = getIntent().getStringExtra("bettersign.autofill.webDomain");
        String webScheme = getIntent().getStringExtra("bettersign.autofill.webScheme");

        // The type-safe getParcelableExtra is used from API 34; before that the result is type-checked by hand.
        Intent usernameIntent = getIntent();
        Class<?> usernameIdClass = AutofillIds.getAutofillIdClass();
        int sdk = Build.VERSION.SDK_INT;
        Object usernameExtra;
        if (sdk >= 34) {
            usernameExtra = ParcelableExtras.getParcelableExtra(usernameIntent, "bettersign.autofill.usernameId", usernameIdClass);
        } else {
            usernameExtra = usernameIntent.getParcelableExtra("bettersign.autofill.usernameId");
            // isInstance is false for null as well, so a missing extra and one of the wrong type
            // both end up as null.
            if (!usernameIdClass.isInstance(usernameExtra)) {
                usernameExtra = null;
            }
        }
        AutofillId usernameId = AutofillIds.toAutofillId(usernameExtra);

        Intent passwordIntent = getIntent();
        Class<?> passwordIdClass = AutofillIds.getAutofillIdClass();
        // Same lookup as for the username id, keyed by the password id extra; either id may end up
        // null.
        Object passwordExtra = null;
        if (sdk >= 34) {
            passwordExtra = ParcelableExtras.getParcelableExtra(passwordIntent, "bettersign.autofill.passwordId", passwordIdClass);
        } else {
            Object extra = passwordIntent.getParcelableExtra("bettersign.autofill.passwordId");
            if (passwordIdClass.isInstance(extra)) {
                passwordExtra = extra;
            }
        }
        AutofillId passwordId = AutofillIds.toAutofillId(passwordExtra);

        this.savedUsername = getIntent().getStringExtra("bettersign.autofill.usernameValue");

        // A web domain is preferred as the label, then the installed app's label. If the package
        // cannot be looked up, the raw package name is shown, so webDomain null with package
        // "com.example.shop" unknown gives "com.example.shop".
        String siteLabel = webDomain;
        if (siteLabel == null) {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                siteLabel = pm.getApplicationLabel(appInfo).toString();
            } catch (Exception ignored) {
                siteLabel = packageName;
            }
        }

        String message = Joiner.join("Fill a login in ", siteLabel);

        AutofillDialogs.unlockAndAutofill(
                this,
                message,
                new FillLoginAction(webDomain, webScheme, this, usernameId, passwordId, packageName, siteLabel),
                new CallbackDispatch(0, this)
        );
    }

    /**
     * Shows the username as the title, or the login's site host when the username is empty, with
     * the site host as the subtitle. Fields are set only for the ids that are non-null.
     */
    public final Dataset buildDataset(AutofillEntry login, AutofillId usernameId, AutofillId passwordId) {
        String packageName = getPackageName();
        String leadText = login.username.length() == 0 ? login.siteHost() : login.username;
        RemoteViews lead = RemoteViewsFactory.create(packageName, leadText, login.siteHost());

        Dataset.Builder builder = new Dataset.Builder(lead);
        // The username field is left alone when it already holds this login's username.
        boolean sameUsername = passwordId != null && Intrinsics.areEqual(savedUsername != null ? StringsKt.trim(savedUsername).toString() : null, StringsKt.trim(login.username).toString());

        if (usernameId != null && !sameUsername) {
            builder.setValue(usernameId, AutofillValue.forText(login.username));
        }
        if (passwordId != null) {
            builder.setValue(passwordId, AutofillValue.forText(login.password));
        }

        Dataset dataset = builder.build();
        return dataset;
    }

    /**
     * Any toast is shown before the result is set. A non-null Dataset goes back as
     * EXTRA_AUTHENTICATION_RESULT with RESULT_OK, so the framework fills with it in place of the
     * locked Dataset. A null Dataset gives RESULT_CANCELED.
     */
    public final void finishWithResult(Dataset dataset, String toastMessage) {
        if (toastMessage != null) {
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        }
        if (dataset != null) {
            Intent reply = new Intent().putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
            setResult(RESULT_OK, reply);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
