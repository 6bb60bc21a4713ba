/*
 * Implements one Function1 callback whose branch is chosen by the kind field, with up to three
 * captured objects from the constructor. Kind 0 takes the stored autofill entries, filters them
 * for the calling package, and builds a password credential entry for each password option and
 * matching login. It then sets the response as the result of PasswordCredentialActivity and
 * finishes it. Kind 2 completes a device-credential confirmation and forwards success or a failure
 * message to the stored handler. Kind 3 reports cancellation or runs the captured key request.
 * Kinds 1, 4 and the default pass the argument or a completion throwable on to the captured
 * collaborators.
 */
package app.autofill;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import app.credentials.CredentialEntry;
import app.credentials.CredentialOption;
import app.credentials.CredentialProviderHelper;
import app.credentials.PasswordCredentialEntry;
import app.credentials.PasswordOption;
import app.credentials.PublicKeyCredentialEntry;

import com.velnelia.bettersign.autofill.PasswordCredentialActivity;

import credentials.AuthenticationEntry;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import requests.CredentialRequest;

import textutil.Joiner;

public final class AuthFlowHandler implements Function1 {

    /**
     * Captured arguments whose runtime types depend on kind. Each branch of invoke casts them, so
     * an object of the wrong type for a kind fails with ClassCastException only when invoke runs.
     */
    public final Object first, second, third;
    /**
     * Selects the branch in invoke. Values 0 to 4 have their own case, and any other value runs
     * the default branch, including the 5 set by the four-argument constructor.
     */
    public final int kind;

    /**
     * Builds a handler for the default branch: kind is fixed at 5, first holds the request and
     * third holds the session that the launched y.t0_2 receives.
     */
    public AuthFlowHandler(y.v0_2 befReq, i8.e0_2 deferred, y.s0_2 oldLauncher2, y.g1_2 befSes) {
        this.kind = 5;
        this.first = befReq;
        this.second = deferred;
        this.third = befSes;
    }

    /**
     * General constructor; the caller picks kind and must pass objects whose types match the casts
     * in that kind's branch of invoke.
     */
    public AuthFlowHandler(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }


    @Override
    public final Object invoke(Object p1) {
        Object obj;
        int i = kind;
        Object secondObj = second;
        Unit unitObj = Unit.INSTANCE;
        Function1 listener;
        switch (i) {
            case 0:
            {
                Object thirdObj = third;
                PasswordCredentialActivity activity = (PasswordCredentialActivity) thirdObj;
                CredentialRequest credentialRequest = (CredentialRequest) secondObj;
                String callingPackage = (String) first;
                List<AutofillEntry> allEntries = (List<AutofillEntry>)p1;
                // At most 30 candidates remain, because the list filtered for the calling package
                // is cut with take. With 45 matching logins, only the first 30 in filter order
                // reach the username check below.
                int maxInOption = 30;
                List<AutofillEntry> filteredEntries = CollectionsKt.take(EntryFilter.filterEntries(callingPackage, allEntries), maxInOption);

                List<CredentialEntry> passwordEntries = new ArrayList<>();
                List<CredentialOption> options = (List<CredentialOption>) credentialRequest.options;
                // Only PasswordOption options contribute. One entry is built per option and matching
                // login, so two password options list the same login twice.
                for (CredentialOption genericOption : options) {
                    if (!(genericOption instanceof PasswordOption)) {
                        continue;
                    }
                    PasswordOption option = (PasswordOption) genericOption;
                    Set<String> allowedUsernames = option.allowedUsernames;
                    for (AutofillEntry entry : filteredEntries) {
                        // An empty allowedUsernames set accepts every entry. Otherwise only listed
                        // usernames pass, so with the set {alice} an entry for bob is skipped for
                        // that option.
                        if (!(allowedUsernames.isEmpty() || allowedUsernames.contains(entry.username))) {
                            continue;
                        }
                        // A login saved with an empty username uses its site host as the title, so
                        // the row still shows text.
                        String title = entry.username.length() == 0 ? entry.siteHost() : entry.username;
                        Intent intent = new Intent(activity, PasswordCredentialActivity.class);
                        String entryId = entry.id;
                        // Only the mode and the entry id go into the intent; the password itself
                        // is not placed in it.
                        intent.putExtra("bettersign.password.mode", "get");
                        intent.putExtra("bettersign.password.id", entryId);
                        // Each pending intent takes a fresh request code from the shared counter
                        // in PasswordCredentialActivity. Intents that differ only in extras would
                        // otherwise match the same PendingIntent, so a later login could replace
                        // an earlier one's id.
                        PendingIntent pi = PendingIntent.getActivity(activity, PasswordCredentialActivity.requestCodes.incrementAndGet(), intent, 167772160);
                        String subtitle = entry.siteHost();
                        Icon icon = Icon.createWithResource(activity, ing.bettersign.BetterSign_Reference.degoogled.R.drawable.adx_ic_password);
                        String passwordString = activity.getString(ing.bettersign.BetterSign_Reference.degoogled.R.string.android_credentials_TYPE_PASSWORD_CREDENTIAL);

                        CredentialEntry credentialEntry = new PasswordCredentialEntry(title, subtitle, passwordString, pi, icon, option);
                        passwordEntries.add(credentialEntry);
                    }
                }

                Intent output = new Intent();
                requests.GetCredentialResponse response = new requests.GetCredentialResponse(passwordEntries, null, 14);
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 34 the response is converted by CredentialProviderHelper.toResult. Below 34, a flattened bundle
                // goes under the same extra key.
                if (sdkInt >= 34) {
                    output.putExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", CredentialProviderHelper.toResult(response));
                } else {
                    // Older platforms read the response from a flattened extras bundle
                    Bundle bundle = new Bundle();
                    if (sdkInt >= 34) {
                        bundle.putParcelable("androidx.credentials.provider.BeginGetCredentialResponse", CredentialProviderHelper.toResult(response));
                    } else {
                        // The legacy layout uses indexed keys. The count is written first, and
                        // entry i writes each of its fields under a key ending in i, so two
                        // entries produce keys ending in 0 and 1.
                        bundle.putInt("androidx.credentials.provider.extra.CREDENTIAL_ENTRY_SIZE", passwordEntries.size());
                        int entryCount = passwordEntries.size();
                        for (int index = 0; index < entryCount; index++) {
                            CredentialEntry item = passwordEntries.get(index);
                            if (item instanceof PasswordCredentialEntry) {
                                PasswordCredentialEntry passwordEntry = (PasswordCredentialEntry) item;
                                a5.y0_2.a(passwordEntry, bundle, index);
                                bundle.putParcelable("androidx.credentials.provider.extra.PENDING_INTENT_" + index, passwordEntry.pendingIntent);
                                // Auto-select at entry level is always written as false; only the
                                // flag carried from the option can vary.
                                bundle.putBoolean("androidx.credentials.provider.extra.IS_AUTO_SELECT_ALLOWED_" + index, false);
                                bundle.putBoolean("androidx.credentials.provider.extra.IS_AUTO_SELECT_ALLOWED_FROM_OPTION_" + index, passwordEntry.autoSelectFromOption);
                                // The default-icon check runs only on API 28 and above; older
                                // versions store false.
                                bundle.putBoolean("androidx.credentials.provider.extra.HAS_DEFAULT_ICON_" + index, (Build.VERSION.SDK_INT) >= 28 ? AutofillUtils.isPasswordIcon(passwordEntry) : false);
                                bundle.putCharSequence("androidx.credentials.provider.extra.TITLE_" + index, passwordEntry.userName);
                                bundle.putCharSequence("androidx.credentials.provider.extra.TYPE_DISPLAY_NAME_" + index, passwordEntry.typeDisplayName);
                                bundle.putParcelable("androidx.credentials.provider.extra.ICON_" + index, passwordEntry.icon);

                                String entrySubtitle = passwordEntry.subtitle;
                                // A null subtitle writes no SUBTITLE key at all, so a reader must
                                // handle the key being absent.
                                if (entrySubtitle != null) {
                                    bundle.putCharSequence("androidx.credentials.provider.extra.SUBTITLE_" + index, entrySubtitle);
                                }
                            } else if (item instanceof PublicKeyCredentialEntry) {
                                // Passkey entries use the same indexed key layout, with the
                                // passkey icon check in place of the password one.
                                PublicKeyCredentialEntry passkeyEntry = (PublicKeyCredentialEntry) item;
                                a5.y0_2.a(passkeyEntry, bundle, index);
                                bundle.putParcelable("androidx.credentials.provider.extra.PENDING_INTENT_" + index, passkeyEntry.pendingIntent);
                                bundle.putBoolean("androidx.credentials.provider.extra.IS_AUTO_SELECT_ALLOWED_" + index, false);
                                bundle.putBoolean("androidx.credentials.provider.extra.IS_AUTO_SELECT_ALLOWED_FROM_OPTION_" + index, passkeyEntry.autoSelectFromOption);
                                bundle.putBoolean("androidx.credentials.provider.extra.HAS_DEFAULT_ICON_" + index, (Build.VERSION.SDK_INT) >= 28 ? AutofillUtils.isPasskeyIcon(passkeyEntry) : false);
                                bundle.putCharSequence("androidx.credentials.provider.extra.TITLE_" + index, passkeyEntry.userName);
                                bundle.putCharSequence("androidx.credentials.provider.extra.TYPE_DISPLAY_NAME_" + index, passkeyEntry.typeDisplayName);
                                bundle.putParcelable("androidx.credentials.provider.extra.ICON_" + index, passkeyEntry.icon);

                                String entrySubtitle = passkeyEntry.subtitle;
                                if (entrySubtitle != null) {
                                    bundle.putCharSequence("androidx.credentials.provider.extra.SUBTITLE_" + index, entrySubtitle);
                                }
                            }
                        }

                        List actionEntries = (List) response.actions;
                        bundle.putInt("androidx.credentials.provider.extra.ACTION_SIZE", actionEntries.size());
                        if (actionEntries.size() > 0) {
                            a1.e_2.o();
                            return null;
                        }
                        List authActionEntries = (List) response.authActions;
                        bundle.putInt("androidx.credentials.provider.extra.AUTH_ACTION_SIZE", authActionEntries.size());
                        int authActionCount = authActionEntries.size();
                        // Each authentication action writes its pending intent and a fixed title
                        // under keys ending in its index. Joiner.appendNumber builds the
                        // pending-intent key.
                        for (int authIndex = 0; authIndex < authActionCount; authIndex++) {
                            bundle.putParcelable(Joiner.appendNumber(authIndex, "androidx.credentials.provider.extra.AUTH_ACTION_PENDING_INTENT_"), ((AuthenticationEntry) authActionEntries.get(authIndex)).pendingIntent);
                            String titleKey = "androidx.credentials.provider.extra.AUTH_ACTION_TITLE_" + authIndex;
                            bundle.putCharSequence(titleKey, "Unlock Better Credentials");
                        }
                    }
                    // The legacy bundle goes under the same extra key as the API 34 path, so the
                    // caller reads one key on every version.
                    output.putExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", bundle);
                }

                // RESULT_OK is set even when no entry matched, so an empty response is returned
                // rather than an error.
                activity.setResult(Activity.RESULT_OK, output);
                activity.finish();

                return unitObj;
            }
            case 1:
            {
                // Kind 1 passes the camera, and a value that r0.d_2.a derives from the application
                // context, to captureManager.f. It then returns its argument, which as a Void can
                // only be null.
                e1.d_2 captureManager = (e1.d_2) first;
                i0.x_2 camera = (i0.x_2) secondObj;
                Context applicationContext = (Context) third;
                p1 = (Void) p1;
                captureManager.f(camera, r0.d_2.a(applicationContext));
                return p1;
            }
            case 2:
            {
                // Kind 2 sets the shared flag to true before anything else, whether or not the
                // credential was confirmed, then unregisters any pending authorization that is
                // still held.
                Ref.BooleanRef confirmation = (Ref.BooleanRef) first;
                Ref.ObjectRef pendingAuthRef = (Ref.ObjectRef) secondObj;
                app.credential.GetCredentialResponse response = (app.credential.GetCredentialResponse) third;
                boolean confirmed = ((Boolean) p1).booleanValue();
                confirmation.element = true;
                app.securekey.PendingAuth pendingAuth = (app.securekey.PendingAuth) pendingAuthRef.element;
                if (pendingAuth != null) {
                    pendingAuth.pending.unregister();
                }
                // response.pendingAuth is cleared only if it still refers to the same object as
                // pendingAuthRef.element.
                if (response.pendingAuth == pendingAuthRef.element) {
                    response.pendingAuth = null;
                }
                // The handler is read and cleared before forwarding, so a second invocation finds
                // null and forwards nothing. The forwarded c0.a carries null on success and the
                // failure text otherwise.
                listener = response.handler;
                if (listener != null) {
                    response.handler = null;
                    obj = confirmed ? null : "the device credential wasn't confirmed";
                    response.forwarder.invoke(new c0.a(4, listener, obj));

                }
                return unitObj;
            }
            case 3:
            {
                app.bridge.AuthBridge resultListener = (app.bridge.AuthBridge) first;
                app.securekey.AuthConfig authConfig2 = (app.securekey.AuthConfig) secondObj;
                app.request.AuthRequest keyRequest = (app.request.AuthRequest) third;
                String failureMessage = (String) p1;
                // A non-null message reports "auth_cancelled" with that text. Null means success,
                // and the retried key operation's outcome is delivered.
                if (failureMessage != null) {
                    resultListener.error("auth_cancelled", failureMessage);
                } else {
                    app.support.AuthOutcome result = (app.support.AuthOutcome) keyRequest.invoke();
                    app.securekey.AuthConfig.deliver(result, resultListener);
                }
                return unitObj;
            }
            case 4:
            {
                // Kind 4 takes a completion throwable. A CancellationException goes to
                // continuation.z and any other throwable to e0. On null, the value from
                // deferred.e() is handed to dispatch before continuation.R receives Unit, so
                // dispatch runs first.
                i8.e0_2 deferred = (i8.e0_2) first;
                i8.o_2 continuation = (i8.o_2) secondObj;
                DispatchFunction dispatch = (DispatchFunction) third;
                Throwable throwable = (Throwable) p1;
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        continuation.z((CancellationException) throwable);
                    } else continuation.e0(throwable);
                } else {
                    Object result = deferred.e();
                    dispatch.invoke(result);
                    continuation.R(unitObj);
                }
                return unitObj;
            }
            default:
            {
                y.v0_2 befReq = (y.v0_2) first;
                y.g1_2 befSes = (y.g1_2) third;
                Throwable throwable = (Throwable) p1;
                // Only an i0.w0_2 whose W equals 3 goes on to launch y.t0_2. A normal completion
                // (null) does nothing; any other throwable hits throw null and raises
                // NullPointerException.
                if ((throwable instanceof i0.w0_2) && ((i0.w0_2) throwable).W == 3) {
                    // The launched y.t0_2 gets both the request and the session captured by the
                    // constructor.
                    i8.b0_2.q(befReq.b.e, null, new y.t0_2(befReq, befSes, null, null), 3);
                } else if (throwable != null) {
                    throw null;
                }

                return unitObj;
            }
        }
    }

}
