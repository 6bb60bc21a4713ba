// Stand-in for the Flutter plugin API's method result, as the secure-key plugin names it.
package app.reply;

public interface MethodResult extends results.MethodResult {
}
