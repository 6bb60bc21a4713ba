// Stand-in for a Kotlin one-argument listener (Function1); onResult and select are invoke. It is
// app.functions.ItemSelectListener too, since listeners flow between the two names.
package functions;

public interface ItemSelectListener extends app.functions.ItemSelectListener {
    default void onResult(Object value) {
        invoke(value);
    }

    default void select(Object value) {
        invoke(value);
    }
}
