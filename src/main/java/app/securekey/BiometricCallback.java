/*
 * Adapts authentication callbacks to one Function1: success invokes it with null, and an error
 * invokes it with the error text, the convention that AuthResultHandler.invoke reads.
 */
package app.securekey;

import app.biometric.AuthResult;

import app.support.AuthenticationCallback;

import kotlin.jvm.functions.Function1;

public final class BiometricCallback extends AuthenticationCallback {
    public final Function1 callback;

    public BiometricCallback(Function1 itemSelectListener) {
        this.callback = itemSelectListener;
    }

    @Override
    public final void onAuthenticationSucceeded(AuthResult authResult) {
        this.callback.invoke(null);
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
        // errorCode is dropped, so only the message reaches the callback.
        this.callback.invoke(charSequence.toString());
    }
}
