// Stand-in for kotlin.collections.AbstractCollection (only compared by identity here).
package k7;

public abstract class d_2 extends java.util.AbstractCollection<Object> {
}
