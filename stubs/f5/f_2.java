// Stand-in for an obfuscated Play services task class; only dead scanner branches use it.
package f5;

public interface f_2 {
    void onFailure(Exception exception);
}
