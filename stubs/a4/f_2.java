// Stand-in for a sharing plugin's request under its obfuscated name; only ResultHandler kind 2 (sharing), which no
// code builds, reads it.
package a4;

public class f_2 {
    public Object Y;
}
