// Stand-in for an androidx lifecycle event observer; only the dead prompt branch of MultiTaskRunnable uses it.
package androidx.lifecycle;

// The callback is lifecycle-common's onStateChanged(source, event).
public interface s_2 extends LifecycleEventObserver {
}
