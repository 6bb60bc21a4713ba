// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

import java.util.concurrent.Executor;

public final class x_2 {
    public Object m;
    public Executor d;
    public o0.n0_2 a_2;
    public Stopper n;
    public Holder o;

    public interface Stopper {
        void f();
    }

    public interface Holder {
        boolean a();

        Object getValue();
    }
}
