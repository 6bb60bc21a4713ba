// Stand-in for an obfuscated merged wrapper; kind 16 carries the credential data (z1.c_2) that c2.e_2.u writes into the result intent.
package w6;

public final class p_2 {
    public final int kind;
    public final Object value;

    public p_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
