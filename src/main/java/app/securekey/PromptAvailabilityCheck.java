/*
 * Function reference that SecureKeyStore's static block wraps in the prompt AuthBridge, so the
 * bridge can ask whether a prompt can be shown now. It reads the shared
 * SecureKeyStore.currentActivity, which the plugin sets and clears as activities attach and
 * detach.
 */
package app.securekey;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.host.AuthContext;

import app.ref.FunctionReference;

import kotlin.jvm.functions.Function0;

public final class PromptAvailabilityCheck extends FunctionReference implements Function0 {
    public PromptAvailabilityCheck(int arity, Object receiver, Class owner, String name, String signature, int flags, int syntheticFlags) {
        super(arity, receiver, owner, name, signature, flags, syntheticFlags);
    }

    // Returns why no authentication prompt can be shown, or null when one can.
    @Override
    public final Object invoke() {
        Activity activity = SecureKeyStore.currentActivity;
        // A missing activity, or one that isn't an AuthContext, gets the first message.
        AuthContext authContext = activity instanceof AuthContext ? (AuthContext) activity : null;
        if (authContext == null) {
            return "the key needs authentication, but no activity can show a prompt";
        }
        // Both conditions must hold: the activity must be at least STARTED, and its fragment
        // manager must not have saved state. A started activity whose state is already saved still
        // gets the foreground message.
        if (authContext.lifecycleRegistry.state.isAtLeast(Lifecycle.State.STARTED) && !authContext.fragmentManager().isStateSaved()) {
            return null;
        }
        return "the key needs authentication, but the app isn't in the foreground";
    }
}
