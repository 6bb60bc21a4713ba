// Stand-in for an androidx fragment view-transition holder; only a dead branch of TaskRunnable uses it.
package fragments;

import java.util.ArrayList;
import java.util.List;

public final class TransitionHolder {
    public static final class Owner {
        public final List<TransitionHolder> transitions = new ArrayList<>();
    }

    public Owner owner;
}
