/*
 * Packs deferred actions into one Runnable whose tag picks a branch that casts three untyped
 * objects and acts on them. The Loader and LoadRequest constructors fix tags 10 and 8, while the
 * other two take the tag from the caller. Tag 0 is the autofill clear path: it wipes the stored
 * vault on the calling worker thread and hands the reply to the UI thread. Other tags complete
 * futures, register view callbacks and observers, load a font provider or pick between two
 * runnables.
 */
package app.autofill;

import app.support.FontQueryHelper;
import app.support.FontResultCallback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import core.ViewHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

import results.MethodResult;
import emoji.EmojiConfig;
import futures.Completer;
import camera.DynamicRangeProfile;
import fonts.FontCallbackHandler;
import fonts.FontProviderState;
import fragments.TransitionHolder;
import handlers.ErrorCallback;
import host.FragmentHost;
import host.PendingTask;
import host.ResultDispatcher;
import callbacks.ResultCallback;
import holders.Holder;
import loading.LoadRequest;
import loading.ViewEntry;
import viewutil.ViewUtils;
import loaders.Loader;

public final class TaskRunnable implements Runnable {
  public final int tag;
  public final Object first;
  public final Object second;
  public final Object third;

  // ResultDispatcher, ViewUtils, ViewHandle, Object
  @SuppressWarnings("unchecked")
  public TaskRunnable(ResultDispatcher dispatcher, ViewUtils utils, ViewHandle handle, Object value, int tag) {
    // Fills first, second and third with dispatcher, handle and value, the layout that tags 5 and
    // 6 read back.
    this.tag = tag;
    this.first = dispatcher;
    this.second = handle;
    this.third = value;
  }

  public TaskRunnable(Loader loader, DynamicRangeProfile profile, Completer completer) {
    this.tag = 10;
    Map map = Collections.EMPTY_MAP;
    this.first = loader;
    this.second = profile;
    this.third = completer;
  }

  public TaskRunnable(LoadRequest request, DynamicRangeProfile profile, Completer completer) {
    this.tag = 8;
    Map map = Collections.EMPTY_MAP;
    this.first = request;
    this.second = profile;
    this.third = completer;
  }

  public TaskRunnable(Object first, Object second, Object third, int tag) {
    this.tag = tag;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public void run() {
    switch (tag) {
      case 0 -> {
        Context context = (Context) first;
        AutofillHandler owner = (AutofillHandler) second;
        MethodResult result = (MethodResult) third;
        VaultStore.INSTANCE.wipe(context);
        // Tag 1 of SuccessRunnable replies success(null); if wipe throws, no reply is posted.
        owner.activity.runOnUiThread(new SuccessRunnable(result, 1));
      }
      case 1 -> {
        EmojiConfig config = (EmojiConfig) first;
        FontResultCallback callback = (FontResultCallback) second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

        try {
          var providerResult = FontQueryHelper.query(
              config.fontRequest
          );
          if (providerResult == null) {
            // A missing provider is turned into an exception so it takes the same failure path as
            // any other error.
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
          }

          FontProviderState state = (FontProviderState) providerResult.state;
          // The executor is stored in the provider state under its lock before the callback
          // handler is registered.
          synchronized (state.lock) {
            state.executor = executor;
          }
          providerResult.state.register(new FontCallbackHandler(callback, executor));
        } catch (Throwable throwable) {
          // On any failure the callback hears of it and the executor is shut down.
          callback.onFailed(throwable);
          executor.shutdown();
        }
      }
      case 2 -> {
        Throwable throwable = (Throwable) first;
        PendingTask pending = (PendingTask) second;
        List value = (List) third;

        // A non-null throwable wins; otherwise the future is set to the list, which may itself be
        // null.
        if (throwable != null) {
          pending.completer.setException(throwable);
        } else {
          pending.completer.set(value);
        }
      }
      case 3 -> {
        ArrayList lifecycles = (ArrayList) first;
        LifecycleObserver observer = (LifecycleObserver) second;
        String tag = (String) third;

        try {
          int lc = lifecycles.size();
          FragmentHost h = null;

          for (int i = 0; i < lc; i++) {
            h = (FragmentHost) lifecycles.get(i);
            // Intrinsics.areEqual compares null-safely, so a null tag matches the first host whose
            // tag is also null; with no match nothing is registered.
            if (Intrinsics.areEqual(h.getTag(), tag)) {
              break;
            } else {
              h = null;
            }
          }

          // An IllegalArgumentException thrown here or during the search is caught and ignored.
          if (h != null) {
            var lc2 = h.getLifecycle();
            if (lc2 != null) {
              lc2.j(observer);
            }
          }
        } catch (IllegalArgumentException ignored) {
        }
      }
      case 4 -> {
        ViewGroup viewGroup = (ViewGroup) first;
        View view = (View) second;
        TransitionHolder holder = (TransitionHolder) third;

        viewGroup.endViewTransition(view);
        // The holder is dropped from its owner's list only after the view's transition has ended.
        holder.owner.transitions.remove(holder);
      }
      case 5 -> {
        ResultDispatcher dispatcher = (ResultDispatcher) first;
        ViewHandle view = (ViewHandle) second;
        ResultCallback callback = (ResultCallback) third;

        dispatcher.register(ViewUtils.toView(view), callback);
      }
      case 6 -> {
        ResultDispatcher dispatcher = (ResultDispatcher) first;
        ViewHandle view = (ViewHandle) second;
        ErrorCallback callback = (ErrorCallback) third;

        dispatcher.registerError(ViewUtils.toView(view), callback);
      }
      case 7 -> {
        LoadRequest load = (LoadRequest) first;
        Runnable hit = (Runnable) second;
        Runnable miss = (Runnable) third;

        // Exactly one of the two runnables runs, chosen by the request's cached flag; the default
        // branch does the same with a loader's loaded flag.
        if (load.cached) {
          hit.run();
        } else {
          miss.run();
        }
      }
      case 8 -> {
        LoadRequest load = (LoadRequest) first;
        DynamicRangeProfile profile = (DynamicRangeProfile) second;
        Map map = Collections.EMPTY_MAP;
        Completer completer = (Completer) third;

        try {
          load.loader.load(profile);
          // Only RuntimeExceptions complete the future exceptionally; an Error escapes run and
          // leaves the completer pending. Tag 10 follows the same rule through loader.source.
          completer.complete(null);
        } catch (RuntimeException e) {
          completer.completeExceptionally(e);
        }
      }
      case 9 -> {
        Holder holder = (Holder) first;
        ViewEntry view = (ViewEntry) second;
        Map.Entry<? extends Map, ?> base = (Map.Entry<? extends Map, ?>) third;

        holder.dispatch(view, base);
      }
      case 10 -> {
        Loader loader = (Loader) first;
        DynamicRangeProfile profile = (DynamicRangeProfile) second;
        Map map = Collections.EMPTY_MAP;
        Completer completer = (Completer) third;

        try {
          loader.source.load(profile);
          completer.complete(null);
        } catch (RuntimeException e) {
          completer.completeExceptionally(e);
        }
      }
      // Any tag not matched above, such as 11, lands here.
      default -> {
        Loader load = (Loader) first;
        Runnable hit = (Runnable) second;
        Runnable miss = (Runnable) third;

        if (load.loaded) {
          hit.run();
        } else {
          miss.run();
        }
      }
    }
  }
}
