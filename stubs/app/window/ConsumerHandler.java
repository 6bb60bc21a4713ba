// Stand-in for the window library's Consumer proxy handler: hands each value the component gives
// to the consumer it was built with.
package app.window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ConsumerHandler implements InvocationHandler {
    public final Function1 consumer;

    // type names the value's class; the values are passed on as the component gives them.
    public ConsumerHandler(KClass type, Function1 consumer) {
        this.consumer = consumer;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        int count = args == null ? 0 : args.length;
        String name = method.getName();
        if (name.equals("accept") && count == 1) {
            consumer.invoke(args[0]);
            return null;
        }
        // The component keeps the proxy in its listener collection and finds it again on removal.
        if (name.equals("equals") && count == 1) {
            return proxy == args[0];
        }
        if (name.equals("hashCode") && count == 0) {
            return System.identityHashCode(proxy);
        }
        if (name.equals("toString") && count == 0) {
            return "Consumer(" + consumer + ")";
        }
        throw new UnsupportedOperationException("Unexpected method call " + method);
    }
}
