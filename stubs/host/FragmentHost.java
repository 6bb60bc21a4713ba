// Stand-in for an androidx fragment (a lifecycle owner); only dead branches of TaskRunnable and MultiTaskRunnable use it.
package host;

import androidx.lifecycle.LifecycleObserver;

public final class FragmentHost {
    public static final class Lifecycle {
        public void j(LifecycleObserver observer) {
        }

        public void f(ObserverHandle owner) {
        }
    }

    public String getTag() {
        return null;
    }

    public Lifecycle getLifecycle() {
        return null;
    }
}
