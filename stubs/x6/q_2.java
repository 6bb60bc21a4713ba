// Stand-in for the Flutter plugin API's method channel under its obfuscated name.
package x6;

import n3.l_2;

public class q_2 extends channel.MethodChannel {
    public q_2(l_2 messenger, String name) {
        super(messenger, name);
    }

    /** Sets the channel's handler. */
    public void b(o_2 handler) {
        setMethodCallHandler(handler);
    }
}
