/*
 * Continuation run when an authentication prompt ends: a non-null string argument means the prompt
 * failed or was cancelled, and it is reported as auth_cancelled. A null argument means success, so
 * the key operation is retried through keyProvider. A retry that still reports AuthRequired either
 * fails with its cancelReason or, when config.reprompt is set, shows config.repeatPrompt through
 * the config's bridge with an AuthFlowHandler. Any other outcome goes to AuthConfig.deliver, which
 * reports it through authenticator.
 */
package app.securekey;

import app.autofill.AuthFlowHandler;

import app.bridge.AuthBridge;

import app.prompt.PromptSpec;

import app.request.AuthRequest;

import app.support.AuthOutcome;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuthResultHandler implements Function1 {
    public final AuthBridge authenticator;
    public final AuthRequest keyProvider;
    public final AuthConfig config;
    public final String keyAlias;

    public AuthResultHandler(AuthBridge authBridge, AuthRequest authRequest, AuthConfig authConfig, String keyAlias) {
        this.authenticator = authBridge;
        this.keyProvider = authRequest;
        this.config = authConfig;
        this.keyAlias = keyAlias;
    }

    @Override
    public final Object invoke(Object obj) {
        // The null-or-message convention comes from BiometricCallback, which calls back with null
        // on success and with the error text on failure.
        String cancelMessage = (String) obj;
        if (cancelMessage != null) {
            this.authenticator.error("auth_cancelled", cancelMessage);
        } else {
            AuthOutcome authOutcome = (AuthOutcome) this.keyProvider.invoke();
            if (authOutcome instanceof AuthRequired) {
                // reprompt is set in SecureKeyStore's static block and is true only below API 30.
                if (!this.config.reprompt) {
                    this.authenticator.error("auth_cancelled", ((AuthRequired) authOutcome).cancelReason);
                } else {
                    ((AuthBridge) this.config.bridge).withAuth(this.keyAlias, (PromptSpec) this.config.repeatPrompt, new AuthFlowHandler(this.authenticator, this.config, this.keyProvider, 3));
                }
            } else {
                AuthConfig.deliver(authOutcome, this.authenticator);
            }
        }
        return Unit.INSTANCE;
    }
}
