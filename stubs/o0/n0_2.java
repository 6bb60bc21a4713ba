// Stand-in for an obfuscated CameraX class; only dead camera branches use it.
package o0;

import java.util.Map;
import java.util.Set;

public final class n0_2 {
    public Object a;
    public Map b;
    public Set c;
    public i5.a d;
    public h1.i_2 e;
}
