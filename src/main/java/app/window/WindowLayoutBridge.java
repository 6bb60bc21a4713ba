package app.window;

import android.app.Activity;

import h3.e_2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import m3.b_2;

import y7.d_2;

public final class WindowLayoutBridge {
    public final ClassLoader loader;

    public WindowLayoutBridge(ClassLoader loader) {
        this.loader = loader;
    }

    // Registers a Consumer proxy as window layout listener through reflection and returns a handle holding the matching remove method.
    public e_2 addListener(Object component, d_2 callback, Activity activity, b_2 dispatcher) {
        try {
            h3.d_2 handler = new h3.d_2(callback, dispatcher);
            Class<?> activityClass = Activity.class;
            // Consumer is loaded through the given loader so the proxy type matches the parameter
            // type in the lookup; getMethod compares Class objects, so a mismatch throws
            // NoSuchMethodException.
            Class<?> consumerInterface = this.loader.loadClass("java.util.function.Consumer");
            Object proxy = Proxy.newProxyInstance(this.loader, new Class[]{consumerInterface}, handler);
            component.getClass().getMethod("addWindowLayoutInfoListener", activityClass, this.loader.loadClass("java.util.function.Consumer")).invoke(component, activity, proxy);
            Method removeMethod = component.getClass().getMethod("removeWindowLayoutInfoListener", this.loader.loadClass("java.util.function.Consumer"));

            return new e_2(removeMethod, component, proxy);
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees no fall-through; the original Throwable,
            // including InvocationTargetException, propagates unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
