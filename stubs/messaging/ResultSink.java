// Stand-in for the Flutter plugin API's event sink (read only by branches no code builds).
package messaging;

import holders.Holder;

import java.util.concurrent.atomic.AtomicBoolean;

public class ResultSink {
    public Holder channel;
    public final AtomicBoolean done = new AtomicBoolean();

    public void success(Object event) {
    }
}
