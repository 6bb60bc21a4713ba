// Stand-in for a barcode scanner plugin's event handler; only a dead branch of MultiTaskRunnable uses it.
package barcode;

public final class BarcodeEventHandler {
    public interface Sink {
        void send(Object event);
    }

    public Sink sink;
}
