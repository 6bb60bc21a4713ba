// Stand-in for an obfuscated activity-result callback; only a dead branch uses it.
package f;

public interface b_2 {
    void b(Object result);
}
