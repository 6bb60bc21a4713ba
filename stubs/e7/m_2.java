// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package e7;

import java.util.concurrent.atomic.AtomicBoolean;

public final class m_2 {
    public AtomicBoolean Y;
}
