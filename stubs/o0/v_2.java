// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public final class v_2 {
    public s_2 h() {
        return null;
    }

    public r d() {
        return null;
    }

    public t_2 g() {
        return null;
    }
}
