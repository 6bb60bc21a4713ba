// Stand-in for a library's three-slot holder; only dead branches of TaskRunnable and MultiTaskRunnable use it.
package holders;

import java.util.Map;
import loading.ViewEntry;

public final class Holder {
    public Object first;
    public Object second;
    public Object third;

    public void dispatch(ViewEntry view, Map.Entry<? extends Map, ?> base) {
    }
}
