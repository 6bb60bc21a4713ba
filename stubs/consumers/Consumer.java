// Stand-in for the androidx core Consumer; only the dead camera branch of MultiTaskRunnable uses it.
package consumers;

public interface Consumer<T> {
    void accept(T value);
}
