// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package i0;

public final class l0_2 {
    public Object e, f, h, j_2;

    public o0.o2_2 l(Object config) {
        return null;
    }

    public o0.e0_2 d() {
        return null;
    }

    public Object o(Object info, Object extended, Object defaults) {
        return null;
    }

    public void I() {
    }
}
