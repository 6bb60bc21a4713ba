// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package t;

public final class p0 {
    public w6.r c;
}
