// Stand-in for an obfuscated Play services task class; only dead scanner branches use it.
package f5;

public interface g_2 {
    void onComplete(j task);
}
