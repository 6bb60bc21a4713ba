/*
 * Gets decrypted autofill items to a caller only through callbacks. unlockAndAutofill serves them
 * from a time-limited cache in SharedState, or else sets up a decrypt cipher and shows an unlock
 * prompt whose DecryptCallback later reports to onReady or onError. showAccountPicker builds a
 * themed dialog listing logins, with a filter field tied to the list through a shared holder. It
 * reports the chosen item to onPick and any dismissal to onDeny.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.autofill.AccountAdapter;
import app.autofill.AccountFilterWatcher;
import app.autofill.DecryptCallback;
import app.autofill.DialogCancelListener;
import app.autofill.DialogClickListener;
import app.autofill.ItemClickListener;
import app.autofill.LockedException;
import app.autofill.SharedState;
import app.autofill.VaultStore;
import compat.CryptoObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import prompt.AuthContext;
import prompt.PromptController;
import promptinfo.PromptInfoBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;

public abstract class AutofillDialogs {
    /**
     * Hands over the cached items while they are still valid; otherwise asks for an
     * unlock prompt before the items are read.
     */
    public static void unlockAndAutofill(AuthContext activity, String subtitle, Function1 onReady, Function1 onError) {
        ArrayList cached = null;
        // The check and the cleanup happen under SharedState.instance so they act as one step.
        // lastTimestamp is an expiry time: the cache is used only while the current time is below
        // it, and an expired cache is set to null.
        synchronized (SharedState.instance) {
            if (System.currentTimeMillis() < SharedState.lastTimestamp) {
                cached = SharedState.cachedItems;
            } else {
                SharedState.cachedItems = null;
            }
        }
        // onReady runs after the lock is released, and on a cache hit no cipher is fetched and no
        // prompt is shown.
        if (cached != null) {
            onReady.invoke(cached);
            return;
        }
        Context appContext = activity.getApplicationContext();
        Cipher cipher;
        try {
            // A LockedException's message goes to onError as it is. Any other failure is logged
            // and replaced by a fixed message. In both cases the method returns without prompting.
            cipher = VaultStore.INSTANCE.getDecryptCipher(appContext);
        } catch (LockedException e) {
            onError.invoke(e.getMessage());
            return;
        } catch (Exception e) {
            Log.w("BsAutofill", "unlock setup failed", e);
            onError.invoke("AutoFill isn't available. Open Keyward to set it up again.");
            return;
        }

        DecryptCallback callback = new DecryptCallback(onError, appContext, onReady);

        PromptController controller = new PromptController(
                activity, ExecutorUtil.mainExecutor(activity), callback);

        PromptInfoBuilder info = new PromptInfoBuilder();
        info.title = "Unlock Passhold";
        info.subtitle = subtitle;
        // The allowed-authenticator mask depends on the platform level, split at API 30 like the
        // prompt call below.
        info.allowedAuthenticators = (Build.VERSION.SDK_INT >= 30)
                ? 15 | 32768
                : 255 | 32768;
        PromptInfoBuilder pi = info.build();

        // Only from API 30 is the cipher bound to the prompt through a CryptoObject; earlier
        // releases authenticate with no crypto object.
        if (Build.VERSION.SDK_INT >= 30) {
            controller.authenticate(pi, new CryptoObject(cipher));
        } else {
            controller.authenticateInternal(pi, null);
        }
    }

    /**
     * Shows the matching logins followed by the other ones in a dialog; the search
     * field is only visible when there are more than five entries.
     */
    public static void showAccountPicker(AuthContext activity, String domain,
                                   List matching, List secondary,
                                   Function1 onPick, Function0 onDeny) {
        // Throws NullPointerException for a null domain before any view is built.
        domain.getClass();
        final List all = CollectionsKt.plus(matching, secondary);
        // h starts as the full list (matching entries first) and is handed to AccountFilterWatcher
        // together with the unfiltered list and the adapter.
        final Ref.ObjectRef h = new Ref.ObjectRef();
        h.element = all;

        Context themed = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        float dp = activity.getResources().getDisplayMetrics().density;

        EditText search = new EditText(themed);
        search.setHint("Search logins");
        search.setSingleLine(true);
        // With 5 entries the field stays hidden; with 6 it is shown.
        search.setVisibility(all.size() > 5 ? View.VISIBLE : View.GONE);

        final List visible = CollectionsKt.toMutableList((Collection) h.element);
        AccountAdapter adapter = new AccountAdapter(
                themed, android.R.layout.simple_list_item_2, android.R.id.text1, visible);

        ListView list = new ListView(themed);
        list.setAdapter(adapter);

        LinearLayout wrap = new LinearLayout(themed);
        wrap.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 that is 32 px at the sides and 16 px on top.
        int pad = (int) (16 * dp);
        wrap.setPadding(pad, pad / 2, pad, 0);
        wrap.addView(search);
        if (matching.isEmpty() && !secondary.isEmpty()) {
            TextView note = new TextView(themed);
            note.setText("No saved login for this app. Only pick one you trust it with.");
            note.setPadding(0, pad / 2, 0, pad / 2);
            wrap.addView(note);
        }
        wrap.addView(list);

        search.addTextChangedListener(new AccountFilterWatcher(h, all, adapter));

        // The Cancel button and any other cancel of the dialog both end in onDeny.
        final AlertDialog dialog = new AlertDialog.Builder(themed)
                .setTitle(domain)
                .setView(wrap)
                .setNegativeButton(android.R.string.cancel, new DialogClickListener(onDeny))
                .setOnCancelListener(new DialogCancelListener(onDeny))
                .create();

        // Attached after create() because the listener needs the dialog instance.
        list.setOnItemClickListener(new ItemClickListener(adapter, dialog, onPick));

        dialog.show();
    }
}
