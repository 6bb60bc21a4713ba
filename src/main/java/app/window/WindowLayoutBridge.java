/*
 * Attaches a window layout listener to a component object through reflection, using a dynamic
 * Consumer proxy backed by a ConsumerHandler built from the callback class and dispatcher. The
 * proxy and the looked up remove method are packed into a Subscription so the same listener
 * instance can later be detached. Any failure is rethrown unchanged.
 */
package app.window;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class WindowLayoutBridge {
    public final ClassLoader loader;

    public WindowLayoutBridge(ClassLoader loader) {
        this.loader = loader;
    }

    // Registers a Consumer proxy as window layout listener through reflection and returns a handle holding the matching remove method.
    public Subscription addListener(Object component, KClass callback, Activity activity, Function1 dispatcher) {
        try {
            ConsumerHandler handler = new ConsumerHandler(callback, dispatcher);
            Class<?> activityClass = Activity.class;
            // Consumer is loaded through the supplied loader so the proxy's interface matches the
            // one the component's methods take.
            Class<?> consumerInterface = this.loader.loadClass("java.util.function.Consumer");
            Object proxy = Proxy.newProxyInstance(this.loader, new Class[]{consumerInterface}, handler);
            component.getClass().getMethod("addWindowLayoutInfoListener", activityClass, this.loader.loadClass("java.util.function.Consumer")).invoke(component, activity, proxy);
            // The remove method is looked up now so Subscription can later detach this exact proxy
            // instance.
            Method removeMethod = component.getClass().getMethod("removeWindowLayoutInfoListener", this.loader.loadClass("java.util.function.Consumer"));

            return new Subscription(removeMethod, component, proxy);
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's
            // return check.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so any throwable, checked ones included, leaves as it is.
        throw (T) thrown;
    }
}
