// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package i6;

public final class i_2 {
    public void h(Object result) {
    }
}
