// Stand-in for the Flutter plugin API's method-result type under its obfuscated name.
package x6;

/** What a handler is given to answer with; handlers cast it to d6.j, the reply they call. */
public interface p_2 {
}
