// Stand-in for the window library's listener subscription: removes the Consumer proxy it holds.
package app.window;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Subscription {
    public final Method removeMethod;
    public final Object component;
    public final Object consumer;

    public Subscription(Method removeMethod, Object component, Object consumer) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.consumer = consumer;
    }

    /** Unregisters the listener from the component. */
    public void dispose() throws IllegalAccessException, InvocationTargetException {
        removeMethod.invoke(component, consumer);
    }
}
