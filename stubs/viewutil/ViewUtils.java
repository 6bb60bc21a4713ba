// Stand-in for a view-handle helper; only dead branches of TaskRunnable use it.
package viewutil;

import android.view.View;
import core.ViewHandle;

public final class ViewUtils {
    public static View toView(ViewHandle handle) {
        return null;
    }
}
