// Stand-in for kotlin.collections.ArrayDeque.
package k7;

public class h_2 extends java.util.ArrayDeque<Object> {
}
