/*
 * Strict-mode reporting for fragments: reportReuse wraps a reuse attempt in a FragmentViolation,
 * logs it, then walks the fragment's ancestors, and checkHierarchy returns the unspecified policy
 * at the end of every walk.
 */
package app.fragment;

import android.util.Log;

import app.host.Fragment;
import app.host.FragmentManager;

public abstract class FragmentStrictMode {
    public static final Policy unspecified = Policy.DEFAULT;

    public static final void reportReuse(Fragment fragment, String previousFragmentId) {
        logViolation(new FragmentViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId));
        checkHierarchy(fragment);
    }

    public static void logViolation(FragmentViolation fragmentViolation) {
        // Logs only when the manager's logging check passes for level 3; the violation is passed
        // as the throwable, so its stack trace is logged too.
        if (FragmentManager.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "StrictMode violation in " + fragmentViolation.fragment.getClass().getName(), fragmentViolation);
        }
    }

    // Walks up the fragment's parents before falling back to the default policy.
    public static Policy checkHierarchy(Fragment fragment) {
        // The walk ends when parent is null, so a fragment with no parent is visited exactly once.
        while (fragment != null) {
            if (fragment.isAttached()) {
                fragment.parentManager();
            }
            fragment = fragment.parent;
        }
        return unspecified;
    }
}
