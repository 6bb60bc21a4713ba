// Stand-in for androidx's FragmentManager.
package app.host;

import android.util.Log;

public class FragmentManager {
    // Set once the activity has saved its state, cleared when it starts again.
    boolean stateSaved;

    /** Logging for the "FragmentManager" tag at that level, as Android's log settings allow. */
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    /** This host adds no fragments, so no tag is found. */
    public Fragment findFragmentByTag(String tag) {
        return null;
    }
}
