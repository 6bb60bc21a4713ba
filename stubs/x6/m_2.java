// Stand-in for the Flutter plugin API's method-call object under its obfuscated name.
package x6;

/**
 * The most derived call name: the messenger builds this one, so every caller's MethodCall type
 * (channel, messaging, app.messaging) holds it. a and b are the method name and the arguments.
 */
public class m_2 extends app.messaging.MethodCall {
    public final String a;
    public final Object b;

    public m_2(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
        this.b = arguments;
    }

    public Object a(String key) {
        return argument(key);
    }
}
