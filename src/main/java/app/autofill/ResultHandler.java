/*
 * Implements one Function1 callback whose branch is chosen by kind, using two captured objects.
 * Kind 0 finds the login picked in PasswordCredentialActivity by id and returns its username and
 * password as a password credential, or finishes with an error when the id is missing. The other
 * kinds react to completions and events: they take a job or runnable out of the captured
 * structures, emit once through a gate, or report a failed share. They also relay a deferred
 * result or throwable to continuations or a completer, or fire a listener list once. Any kind
 * outside 0 to 9 runs the default branch.
 */
package app.autofill;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.credentials.CredentialProviderHelper;

import com.velnelia.bettersign.autofill.PasswordCredentialActivity;

import compat.Checks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import results.MethodResult;

public final class ResultHandler implements Function1 {

    /**
     * Captured arguments whose types depend on kind; each branch casts them and fails with
     * ClassCastException if they do not match.
     */
    public final Object first, second;
    public final int kind;

    public ResultHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public final Object invoke(Object p1) {
        Object obj;
        int i = kind;
        // Starts as null; only kinds 0 and 8 assign it, and kind 8 returns it as null when no
        // binding is found.
        obj = null;

        switch (i) {
            default:
            {
                // Runs for every kind not listed, negative values included. The throwable is
                // ignored, and the job is removed from sr.w while holding the lock on sr.k.
                y.w1_2 sr = (y.w1_2) first;
                i8.m1_2 cj = (i8.m1_2) second;
                Throwable t = (Throwable) p1;
                synchronized (sr.k) {
                    sr.w.remove(cj);
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                e7.m_2 gate = (e7.m_2) first;
                d7.i_2 emitter = (d7.i_2) second;
                e7.d_2 token = (e7.d_2) p1;
                // compareAndSet lets only the call that flips gate.Y from true to false emit.
                // Later calls do nothing until Y is set to true again.
                if (gate.Y.compareAndSet(true, false)) {
                    emitter.h(new j7.h_2(token));
                }
                return Unit.INSTANCE;
            }
            case 2:
            {
                a4.f_2 shareRequest = (a4.f_2) first;
                MethodResult methodResult = (MethodResult) second;
                Object value = ((j7.h_2) p1).W;
                // Only a failure is acted on. When j7.h_2.a finds no throwable in the wrapped
                // value, methodResult is not called at all.
                Throwable throwable = j7.h_2.a(value);
                if (throwable != null) {
                    h6.b_2 shareState = (h6.b_2) shareRequest.Y;
                    // The shared share state is updated before the error is reported, so it is
                    // already reset when methodResult.error runs.
                    shareState.X.set(true);
                    shareState.W = null;
                    methodResult.error("Share failed", throwable.getMessage(), throwable);
                }
                return Unit.INSTANCE;
            }
            case 0:
            {
                PasswordCredentialActivity pca = (PasswordCredentialActivity) first;
                String entryId = (String) second;
                List<AutofillEntry> entries = (List<AutofillEntry>) p1;
                AutofillEntry rightEntry = null;
                // The first entry with an equal id is used, and any later entry with the same id
                // is ignored.
                for (AutofillEntry entry : entries) {
                    if (entry.id.equals(entryId)) {
                        rightEntry = entry;
                        break;
                    }
                }
                if (rightEntry == null) {
                    pca.finishWithError("That login was removed.");
                } else {
                    Intent result = new Intent();
                    String username = rightEntry.username;
                    String password = rightEntry.password;
                    Bundle bundle = new Bundle();
                    // The username is stored under the ID key, next to the password, in the
                    // credential data bundle.
                    bundle.putString("androidx.credentials.BUNDLE_KEY_ID", username);
                    bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);
                    String type = "android.credentials.TYPE_PASSWORD_CREDENTIAL";
                    app.model.Credential credentialData = new app.model.Credential(type, bundle);
                    // With an empty password, Checks.illegalArgument is called. If it returns,
                    // invoke returns null without setting a result or finishing the activity.
                    if (password.length() <= 0) {
                        String error = "password should not be empty";
                        Checks.illegalArgument(error);
                        return null;
                    }
                    app.response.CredentialResponse wrapper = new app.response.CredentialResponse(16, credentialData);
                    // From API 34 the result goes through
                    // CredentialProviderHelper.setGetCredentialResponse. Below 34 it is written
                    // under the plain extras keys.
                    if ((Build.VERSION.SDK_INT) >= 34) {
                        CredentialProviderHelper.setGetCredentialResponse(result, wrapper);
                    } else {
                        // Older platforms read the credential from a plain extras bundle
                        Bundle responseBundle = new Bundle();
                        responseBundle.putString("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_TYPE", type);
                        responseBundle.putBundle("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_DATA", bundle);
                        result.putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", responseBundle);
                    }
                    pca.setResult(Activity.RESULT_OK, result);
                    pca.finish();
                }
                obj = Unit.INSTANCE;
                return obj;

            }
            case 3:
            {
                j8.d_2 handlerContext = (j8.d_2) first;
                PostedRunnable task = (PostedRunnable) second;
                Throwable throwable = (Throwable) p1;
                // The throwable is ignored; the posted task is removed from handlerContext.Y in
                // every outcome.
                handlerContext.Y.removeCallbacks(task);
                return Unit.INSTANCE;
            }
            case 4:
            {
                m2.a listHolder = (m2.a) first;
                ArrayList<Function1> items = (ArrayList<Function1>) second;
                String event = (String) p1;
                // Only the list still held in listHolder.Y fires. Clearing Y before the loop means
                // a repeat call, or a list that was already replaced, does nothing, so each
                // listener sees the event at most once per list.
                if (listHolder.Y == items) {
                    listHolder.Y = null;

                    int size = items.size();
                    for (int index = 0; index < size; index++) {
                        Function1 listener = items.get(index);
                        listener.invoke(event);
                    }
                }
                return Unit.INSTANCE;
            }
            case 5:
            {
                i8.e0_2 deferred = (i8.e0_2) first;
                i8.o_2 continuation = (i8.o_2) second;
                Throwable throwable = (Throwable) p1;
                // Kind 5 mirrors the completion handling of AuthFlowHandler kind 4. Here, though,
                // continuation.R receives the deferred value itself instead of Unit.
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        continuation.z((CancellationException) throwable);
                    } else continuation.e0(throwable);
                } else {
                    Object result = deferred.e();
                    continuation.R(result);
                }
                return Unit.INSTANCE;
            }
            case 6:
            {
                h1.i_2 completer = (h1.i_2) first;
                i8.m1_2 coroutineJob = (i8.o_2) second;
                Throwable throwable = (Throwable) p1;
                if (throwable != null) {
                    // A cancellation calls completer.b without the exception; other throwables go
                    // to c, and on success the value from coroutineJob.G() goes to a.
                    if (throwable instanceof CancellationException) {
                        completer.b();
                    } else completer.c(throwable);
                } else {
                    Object result = coroutineJob.G();
                    completer.a(result);
                }
                return Unit.INSTANCE;
            }
            case 7:
            {
                u.g_2 listenerSet = (u.g_2) first;
                u.f_2 listener = (u.f_2) second;
                Throwable throwable = (Throwable) p1;
                // The throwable is ignored; listener is passed to listenerSet.b.d whatever the
                // outcome.
                listenerSet.b.d(listener);
                return Unit.INSTANCE;
            }
            case 8:
            {
                HashMap hashMap = (HashMap) first;
                o0.c0_2 fragmentHost = (o0.c0_2) second;
                i0.f2_2 valueKey = (i0.f2_2) p1;

                // If no binding exists for valueKey, Checks.illegalArgument is called with the
                // message and null is returned.
                u0.d_2 binding = (u0.d_2) hashMap.get(valueKey);
                if (binding != null) {
                    // The binding's a and b parts are passed with fragmentHost to valueKey.o, and
                    // that result is returned.
                    obj = valueKey.o(fragmentHost, binding.a, binding.b);
                } else {
                    Checks.illegalArgument("Required value was null.");
                }
                return obj;
            }
            case 9:
            {
                List<i8.o_2> taskContinuations = (List<i8.o_2>) first;
                y.r0_2 taskRegistry = (y.r0_2) second;
                Throwable throwable = (Throwable) p1;
                // Every continuation in the list gets the same outcome: e0 with the throwable on
                // failure, or R with Unit on success.
                if (throwable != null) {
                    Iterator<i8.o_2> iterator = taskContinuations.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().e0(throwable);
                    }
                } else {
                    for (i8.o_2 continuation2 : taskContinuations) {
                        continuation2.R(Unit.INSTANCE);
                    }
                }
                // After all continuations are handled, the whole list is removed from
                // taskRegistry.f while holding the lock on taskRegistry.d.
                synchronized (taskRegistry.d) {
                    taskRegistry.f.removeAll(taskContinuations);
                    return Unit.INSTANCE;
                }
            }

        }
    }
}
