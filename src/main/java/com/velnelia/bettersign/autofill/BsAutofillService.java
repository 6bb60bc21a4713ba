/*
 * Answers autofill requests from other apps with one locked Dataset that launches
 * AutofillAuthActivity. It reads the newest FillContext and returns no response in four cases: the
 * request comes from this app itself, no vault file exists, no login fields are found, or there is
 * no context or structure. It gathers view nodes and the web domain and scheme from all windows,
 * then picks a password field and a username field into a LoginForm. The form's ids and values
 * travel to the activity as intent extras behind a PendingIntent. Save requests are acknowledged
 * without storing anything.
 */
package com.velnelia.bettersign.autofill;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import viewcompat.AutofillIds;

import app.autofill.VaultStore;
import app.autofill.AutofillUtils;
import app.autofill.LoginForm;

import support.RemoteViewsFactory;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Autofill provider for logins. For a login form in another app it offers one authenticated Dataset;
 * the actual fill happens through {@link AutofillAuthActivity}.
 */
public final class BsAutofillService extends AutofillService {
    /**
     * Shared by all fill requests and incremented once per request, so each PendingIntent gets its
     * own request code. The first code is 1. PendingIntents that differ only in extras would
     * otherwise be treated as the same one.
     */
    public final AtomicInteger requestCodes = new AtomicInteger(0);

    @Override
    public final void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
        List<FillContext> contexts = request.getFillContexts();
        // The last FillContext belongs to the current request; earlier entries come from earlier
        // requests in the same session.
        FillContext fillContext = contexts.isEmpty() ? null : contexts.get(contexts.size() - 1);
        if (fillContext == null) {
            callback.onSuccess(null);
            return;
        }

        AssistStructure structure = fillContext.getStructure();
        if (structure == null) {
            callback.onSuccess(null);
            return;
        }

        String activePackage = structure.getActivityComponent().getPackageName();
        // The service never offers to fill inside its own app.
        if (activePackage.equals(getPackageName())) {
            callback.onSuccess(null);
            return;
        }

        // No vault yet: offer nothing.
        if (!VaultStore.vaultFile(this).exists()) {
            callback.onSuccess(null);
            return;
        }

        ArrayList<AssistStructure.ViewNode> nodes = new ArrayList<>();
        // The helper writes the page's web domain and scheme into these holders while appending
        // nodes window by window. They stay null for native screens.
        Ref.ObjectRef webDomainHolder = new Ref.ObjectRef();
        Ref.ObjectRef webSchemeHolder = new Ref.ObjectRef();
        int windowCount = structure.getWindowNodeCount();
        for (int i = 0; i < windowCount; i++) {
            AssistStructure.ViewNode root = structure.getWindowNodeAt(i).getRootViewNode();
            AutofillUtils.collectWebInfo(webDomainHolder, webSchemeHolder, nodes, root);
        }

        // The first password field that is not hinted as a new password.
        int passwordIndex = -1;
        // Hint matching is case-sensitive: a hint containing "new-password" or exactly equal to
        // "newpassword" excludes the field. On a sign-up form where every password field carries
        // such a hint, passwordIndex stays -1.
        for (int i = 0; i < nodes.size(); i++) {
            AssistStructure.ViewNode node = nodes.get(i);
            if (!AutofillUtils.isPasswordField(node)) {
                continue;
            }
            boolean newPassword = false;
            ArrayList<String> hints = AutofillUtils.collectAutofillHints(node);
            for (String hint : hints) {
                if (StringsKt.contains(hint, "new-password", false) || Intrinsics.areEqual(hint, "newpassword")) {
                    newPassword = true;
                    break;
                }
            }
            if (!newPassword) {
                passwordIndex = i;
                break;
            }
        }

        LoginForm form;
        // With no usable password field, the first username field is used alone and the form gets
        // no password id. If there is no username field either, form stays null and no response is
        // given.
        if (passwordIndex < 0) {
            AssistStructure.ViewNode usernameNode = null;
            for (AssistStructure.ViewNode node : nodes) {
                if (AutofillUtils.isUsernameField(node)) {
                    usernameNode = node;
                    break;
                }
            }
            if (usernameNode == null) {
                form = null;
            } else {
                String usernameValue = null;
                AutofillValue value = usernameNode.getAutofillValue();
                if (value != null && value.isText()) {
                    CharSequence text = value.getTextValue();
                    if (text != null) {
                        usernameValue = text.toString();
                    }
                }
                form = new LoginForm(usernameNode.getAutofillId(), null, (String) webDomainHolder.element,
                        (String) webSchemeHolder.element, usernameValue);
            }
        } else {
            AssistStructure.ViewNode passwordNode = nodes.get(passwordIndex);
            AssistStructure.ViewNode usernameNode = null;
            for (AssistStructure.ViewNode node : nodes) {
                // Fields that look like both username and password are skipped so the password
                // field is not chosen as the username.
                if (AutofillUtils.isUsernameField(node) && !AutofillUtils.isPasswordField(node)) {
                    usernameNode = node;
                    break;
                }
            }
            if (usernameNode == null) {
                // Fall back to the nearest non-password field before the password field.
                for (int i = passwordIndex - 1; i >= 0; i--) {
                    AssistStructure.ViewNode node = nodes.get(i);
                    if (!AutofillUtils.isPasswordField(node)) {
                        usernameNode = node;
                        break;
                    }
                }
            }
            AutofillId foundUsernameId = usernameNode != null ? usernameNode.getAutofillId() : null;
            String usernameValue = null;
            if (usernameNode != null) {
                // The current text is captured so AutofillAuthActivity can leave a username the
                // user already typed unchanged.
                AutofillValue value = usernameNode.getAutofillValue();
                if (value != null && value.isText()) {
                    CharSequence text = value.getTextValue();
                    if (text != null) {
                        usernameValue = text.toString();
                    }
                }
            }
            form = new LoginForm(foundUsernameId, passwordNode.getAutofillId(), (String) webDomainHolder.element,
                    (String) webSchemeHolder.element, usernameValue);
        }

        if (form == null) {
            callback.onSuccess(null);
            return;
        }

        AutofillId usernameId = form.usernameId;
        AutofillId passwordId = form.passwordId;
        String webDomain = form.webDomain;

        Context appCtx = this;
        // The extra keys must match the ones AutofillAuthActivity.onCreate reads. A null id or
        // value is sent as a missing extra.
        Intent auth = new Intent(appCtx, AutofillAuthActivity.class)
                .putExtra("bettersign.autofill.package", activePackage)
                .putExtra("bettersign.autofill.webDomain", webDomain)
                .putExtra("bettersign.autofill.webScheme", form.webScheme)
                .putExtra("bettersign.autofill.usernameId", usernameId)
                .putExtra("bettersign.autofill.usernameValue", form.usernameValue)
                .putExtra("bettersign.autofill.passwordId", passwordId);

        PendingIntent pendingIntent = PendingIntent.getActivity(appCtx, requestCodes.incrementAndGet(), auth, 301989888);
        IntentSender authentication = pendingIntent.getIntentSender();

        // With webDomain "example.org" the title is "BetterID · example.org" and the subtitle "Tap
        // to unlock and fill". Without a domain, generic texts are used.
        String title = webDomain != null ? "BetterID · " + webDomain : "Fill with BetterID";
        String helper = webDomain != null ? "Tap to unlock and fill" : "Tap to unlock and choose a login";
        String smallText = helper;
        String packageName = getPackageName();
        RemoteViews presentation = RemoteViewsFactory.create(packageName, title, smallText);

        Dataset.Builder builder = new Dataset.Builder(presentation);
        // Null ids are dropped. Each remaining field gets a null value, which ties it to this
        // Dataset without revealing data until authentication returns the real one.
        for (Object id : CollectionsKt.listOfNotNull(new AutofillId[]{usernameId, passwordId})) {
            builder.setValue(AutofillIds.toAutofillId(id), (AutofillValue) null);
        }
        builder.setAuthentication(authentication);

        Dataset authenticatedDataset = builder.build();
        callback.onSuccess(new FillResponse.Builder().addDataset(authenticatedDataset).build());
    }

    @Override
    public final void onSaveRequest(SaveRequest request, SaveCallback callback) {
        callback.onSuccess();
    }
}
