// Stand-in for Kotlin's Function0: a function of no arguments.
package app.functions;

public interface Callback {
    Object invoke();
}
