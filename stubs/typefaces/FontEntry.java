// Stand-in for the androidx.core font-provider result entry: one font's weight and slant.
package typefaces;

public final class FontEntry {
    public final int weight;
    public final boolean italic;

    public FontEntry(int weight, boolean italic) {
        this.weight = weight;
        this.italic = italic;
    }
}
