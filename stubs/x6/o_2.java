// Stand-in for the Flutter plugin API's method-call handler under its obfuscated name.
package x6;

public interface o_2 {
    void onMethodCall(m_2 call, p_2 result);
}
