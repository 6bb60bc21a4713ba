// Stand-in for Kotlin's Function1 as the secure-key flow names it; its listeners are handed on as
// Function1.
package app.functions;

import kotlin.jvm.functions.Function1;

public interface ItemSelectListener extends Function1 {
}
