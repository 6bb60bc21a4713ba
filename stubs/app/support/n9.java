// Stand-in for the Kotlin helper that appends one element while joining to a string.
package app.support;

import kotlin.jvm.functions.Function1;

public final class n9 {
    /** Appends what transform makes of element. */
    public static void a(StringBuilder builder, Object element, Function1 transform) {
        builder.append(transform.invoke(element));
    }
}
