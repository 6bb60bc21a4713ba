// Stand-in for an obfuscated share plugin class; only the dead share branch uses it.
package h6;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public AtomicBoolean X;
    public Object W;
}
