// Stand-in for the message type the schema adapters describe; only its class is named.
package app.support;

public final class ErrorInfo {
    private ErrorInfo() {}
}
