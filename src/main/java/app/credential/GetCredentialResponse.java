package app.credential;

import android.content.Intent;

import app.autofill.DispatchFunction;
import app.securekey.PendingAuth;

import kotlin.jvm.functions.Function1;

/**
 * The device-credential confirmation's state (SecureKeyStore.authBridge): the forwarder that
 * answers on the main thread, the callback waiting for the result and the launcher registered on
 * the current activity. It is also the type of that launcher: the result registry returns a
 * subclass whose launch starts the activity for a result and whose unregister drops it.
 */
public class GetCredentialResponse {
    public final DispatchFunction forwarder;
    public Function1 handler;
    public PendingAuth pendingAuth;

    public GetCredentialResponse(DispatchFunction forwarder) {
        this.forwarder = forwarder;
    }

    public void launch(Intent intent) {
        throw new UnsupportedOperationException("not a registered launcher");
    }

    public void unregister() {
        throw new UnsupportedOperationException("not a registered launcher");
    }
}
