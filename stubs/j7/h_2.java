// Stand-in for kotlin.Result (W is the boxed value, a(value) its exceptionOrNull).
package j7;

public final class h_2 {
    public final Object W;

    public h_2(Object value) {
        this.W = value;
    }

    public static Throwable a(Object value) {
        return value instanceof Throwable ? (Throwable) value : null;
    }
}
