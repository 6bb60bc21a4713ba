// Stand-in for an obfuscated camera-pipeline class; only dead camera branches use it.
package y;

import java.util.List;

public final class w1_2 {
    public Object k;
    public List w;
    public b0.a0_2 a_2;
}
