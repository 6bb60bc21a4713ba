// Stand-in for an obfuscated kotlinx coroutines class; only dead branches use it.
package i8;

public class m1_2 {
    public void R(Object value) {
    }

    public Object G() {
        return null;
    }

    public void u(b6.c_2 handler) {
    }
}
