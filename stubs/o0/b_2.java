// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public class b_2 {
    public void g(float ratio) {
    }
}
