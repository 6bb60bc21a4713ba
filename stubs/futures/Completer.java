// Stand-in for a future completer of the camera and loader libraries; only dead branches of TaskRunnable and MultiTaskRunnable use it.
package futures;

import java.util.concurrent.CompletableFuture;

public final class Completer extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
