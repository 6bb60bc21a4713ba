// Stand-in for an obfuscated barcode-scanner plugin class; only dead scanner branches use it.
package j6;

public enum c_2 {
    NORMAL
}
