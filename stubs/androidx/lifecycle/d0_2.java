// Stand-in for an androidx lifecycle observer; only dead branches of TaskRunnable and MultiTaskRunnable use it.
package androidx.lifecycle;

public interface d0_2 {
}
