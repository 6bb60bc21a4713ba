// Stand-in for the emoji library's font-request configuration; only a dead TaskRunnable branch reads it.
package emoji;

public class EmojiConfig {
    public Object fontRequest;
}
