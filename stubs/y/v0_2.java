// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package y;

public final class v0_2 {
    public Owner b;

    public static final class Owner {
        public Object e;
    }
}
