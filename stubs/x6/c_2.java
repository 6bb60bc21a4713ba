// Stand-in for the Flutter plugin API's binary-reply callback under its obfuscated name.
package x6;

public interface c_2 {
    void f(Object reply);
}
