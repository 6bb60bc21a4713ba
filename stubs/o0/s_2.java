// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

public enum s_2 {
    LOCKED_FOCUSED,
    PASSIVE_FOCUSED
}
