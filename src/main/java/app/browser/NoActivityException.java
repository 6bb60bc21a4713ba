/*
 * Unchecked exception whose message is always the fixed text below, with a fixed error code.
 */
package app.browser;

public final class NoActivityException extends RuntimeException {
    public final String errorCode = "NO_ACTIVITY";
    public final String errorMessage = "Launching a URL requires a foreground activity.";

    @Override
    public final String getMessage() {
        return this.errorMessage;
    }
}
