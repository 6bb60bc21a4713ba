// Stand-in for the data-transport library's object encoder interface.
package encoders;

public interface ValueEncoder {
    void encode(Object value, Object context);
}
