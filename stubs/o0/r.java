// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public enum r {
    CONVERGED
}
