package app.securekey;

import app.biometric.AuthResult;

import app.functions.ItemSelectListener;

import app.support.AuthenticationCallback;

/**
 * Adapts prompt results to AuthResultHandler: null on success, the error text on error. Single
 * failed attempts are not forwarded.
 */
public final class BiometricCallback extends AuthenticationCallback {
    public final ItemSelectListener callback;

    public BiometricCallback(ItemSelectListener itemSelectListener) {
        this.callback = itemSelectListener;
    }

    @Override
    public final void onAuthenticationSucceeded(AuthResult authResult) {
        this.callback.invoke(null);
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
        this.callback.invoke(charSequence.toString());
    }
}
