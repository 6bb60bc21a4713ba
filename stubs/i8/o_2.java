// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package i8;

import java.util.concurrent.CancellationException;

public class o_2 extends m1_2 {
    public void z(CancellationException cause) {
    }

    public void e0(Throwable error) {
    }
}
