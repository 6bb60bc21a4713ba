// Stand-in for the androidx.core font-family resource entry; only named as a parameter type.
package fontresources;

public final class FontFamilyEntry {
    private FontFamilyEntry() {}
}
