// Stand-in for the Kotlin helper that appends one element while joining to a string.
package app.support;

public final class n9 {
    /** Appends what transform makes of element. */
    public static void a(StringBuilder builder, Object element, x7.l_2 transform) {
        builder.append(transform.h(element));
    }
}
