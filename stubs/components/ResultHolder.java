// Stand-in for an androidx activity under the name a branch no code builds reads: it watches a
// lifecycle and hands each event on with the prompt info.
package components;

import androidx.lifecycle.LifecycleEventObserver;

public class ResultHolder extends app.result.ResultHolder {
    public Owner lifecycleOwner;

    public static void handleResult(PromptInfo info, ResultHolder holder, Object source, Object event) {
    }

    public interface Owner {
        void observe(LifecycleEventObserver observer);
    }
}
