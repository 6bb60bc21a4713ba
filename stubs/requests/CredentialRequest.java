// Stand-in for the credentials library's get and begin-get requests: the options and the calling app.
package requests;

import app.credentials.CallerInfo;

import java.util.List;

public final class CredentialRequest {
    public final List<?> options;
    public final CallerInfo caller;
    // Read by MultiTaskRunnable kinds 15 and 16 (barcode scanning), which no code builds.
    public messaging.ResultSink resultSink;

    // The int is a tag the callers pass (8); nothing reads it.
    public CredentialRequest(int tag, List<?> options, CallerInfo caller) {
        this.options = options;
        this.caller = caller;
    }
}
