package app.info;

import app.reply.MethodResult;

/**
 * The method result a deferred device-key answer goes to, once the confirmation is over.
 */
public final class ErrorInfo {
    public final MethodResult result;

    public ErrorInfo(MethodResult result) {
        this.result = result;
    }
}
