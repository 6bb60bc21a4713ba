// Stand-in for an obfuscated merged lambda class. Only kind 4 is built here: hand a value to a
// one-argument function (posted to the main thread by DispatchFunction kind 7).
package c0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class a implements Function0 {
    public final Function1 listener;
    public final Object value;

    public a(int kind, Function1 listener, Object value) {
        this.listener = listener;
        this.value = value;
    }

    @Override
    public Object invoke() {
        return listener.invoke(value);
    }
}
