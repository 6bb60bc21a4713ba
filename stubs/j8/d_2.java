// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package j8;

import android.os.Handler;

public final class d_2 {
    public Handler Y;
}
