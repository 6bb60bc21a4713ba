// Stand-in for the androidx fragment strict-mode policy.
package app.fragment;

public final class Policy {
    /** The policy a fragment gets when neither it nor a parent sets one: no checks. */
    public static final Policy DEFAULT = new Policy();

    private Policy() {}
}
