// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package y;

import java.util.List;

public final class r0_2 {
    public Object d;
    public List f;
}
