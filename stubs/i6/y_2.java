// Stand-in for an obfuscated Flutter key-event responder; only a dead branch uses it.
package i6;

public final class y_2 {
    public void c(boolean handled) {
    }
}
