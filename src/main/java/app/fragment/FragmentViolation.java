/*
 * Runtime exception that carries the fragment a strict-mode violation concerns, so logViolation
 * can name its class.
 */
package app.fragment;

import app.host.Fragment;

public final class FragmentViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
