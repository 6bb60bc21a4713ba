// Stand-in for the Flutter plugin API's method channel, as the autofill channel names it.
package messaging;

import engine.BinaryMessenger;

import java.util.function.BiConsumer;

import results.MethodResult;

public class MethodChannel extends channel.MethodChannel {
    public MethodChannel(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }

    /** The messenger builds calls and replies of the most derived names, which extend these. */
    public void setHandler(BiConsumer<MethodCall, MethodResult> handler) {
        setMethodCallHandler(handler::accept);
    }
}
