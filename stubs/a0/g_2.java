// Stand-in for an obfuscated plugin class holding a Wi-Fi multicast lock; only the dead multicast branch uses it.
package a0;

public final class g_2 {
    public Object X;
}
