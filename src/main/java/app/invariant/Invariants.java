package app.invariant;

import kotlin.NoWhenBranchMatchedException;

public final class Invariants {
    // A sealed set of cases met a value outside it.
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
