package app.securekey;

import app.bridge.AuthBridge;
import app.prompt.PromptSpec;
import app.support.AuthOutcome;

/**
 * How a key that wants the user is unlocked: the prompt bridge, the first and the repeated
 * confirmation's texts, and whether a still-locked key after a success is prompted again.
 */
public final class AuthConfig {
    public final AuthBridge bridge;
    public final PromptSpec prompt;
    public final PromptSpec repeatPrompt;
    public final boolean reprompt;

    public AuthConfig(AuthBridge bridge, PromptSpec prompt, PromptSpec repeatPrompt, boolean reprompt) {
        this.bridge = bridge;
        this.prompt = prompt;
        this.repeatPrompt = repeatPrompt;
        this.reprompt = reprompt;
    }

    // Answers with the outcome, using the same codes SecureKeyStore.prepareKey answers with.
    public static void deliver(AuthOutcome outcome, AuthBridge bridge) {
        if (outcome instanceof KeyReady) {
            bridge.success(((KeyReady) outcome).data);
        } else if (outcome instanceof KeyInvalidated) {
            bridge.error("key_invalidated", ((KeyInvalidated) outcome).reason);
        } else if (outcome instanceof AuthRequired) {
            bridge.error("auth_cancelled", ((AuthRequired) outcome).cancelReason);
        } else {
            bridge.error("secure_key_error", ((SecureKeyError) outcome).message);
        }
    }
}
