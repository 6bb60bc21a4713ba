// Stand-in for an obfuscated activity-result class; only a dead branch uses it.
package f;

public final class a {
    public int W;
}
