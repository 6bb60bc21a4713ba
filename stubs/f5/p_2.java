// Stand-in for an obfuscated Play services task class; only dead scanner branches use it.
package f5;

public class p_2 extends j {
    public void a(s0.e_2 executor, Runnable listener) {
    }

    public void c(s0.e_2 executor, f_2 listener) {
    }

    public void d(s0.e_2 executor, e_2 listener) {
    }
}
