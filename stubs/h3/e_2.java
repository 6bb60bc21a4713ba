// Stand-in for the window library's listener subscription: removes the Consumer proxy it holds.
package h3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class e_2 {
    public final Method removeMethod;
    public final Object component;
    public final Object consumer;

    public e_2(Method removeMethod, Object component, Object consumer) {
        this.removeMethod = removeMethod;
        this.component = component;
        this.consumer = consumer;
    }

    /** Unregisters the listener from the component. */
    public void dispose() throws IllegalAccessException, InvocationTargetException {
        removeMethod.invoke(component, consumer);
    }
}
