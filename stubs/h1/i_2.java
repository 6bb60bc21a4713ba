// Stand-in for an obfuscated futures class; only dead camera branches use it.
package h1;

public final class i_2 {
    public void a(Object value) {
    }

    public void b() {
    }

    public void c(Throwable error) {
    }
}
