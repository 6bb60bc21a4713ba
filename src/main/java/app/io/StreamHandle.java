/*
 * Abstract base for closeable handles that adds nothing beyond close.
 */
package app.io;

import java.io.Closeable;

public abstract class StreamHandle implements Closeable {
}
