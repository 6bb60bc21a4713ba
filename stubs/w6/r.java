// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package w6;

public final class r {
    public Object W, X, Y;

    public Object j() {
        return null;
    }
}
