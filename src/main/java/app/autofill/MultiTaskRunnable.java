/*
 * Packs many small deferred actions into one Runnable: the tag chosen at construction selects a
 * branch, which casts the two untyped objects it was given to that branch's types and acts on them
 * when run. Branches reply to method and file results, forward scanner results and errors,
 * register lifecycle and event observers, release capture surfaces and sessions, and shut down a
 * camera pipeline. The caller must pair each tag with objects of the expected types, or run throws
 * ClassCastException; tags 0 to 28 have their own branches and any other value takes the last one.
 */
package app.autofill;

import app.support.LogWriter;
import app.support.MainThreadCheck;

import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.f0_2;

import com.velnelia.bettersign.passkey.GetPasskeyActivity;

import camera.CameraEvent;
import camera.CaptureResult2;
import camera.SurfaceConfig;
import camera.SurfaceEvent;
import camera.SurfaceKey;
import camera.SurfaceListener;
import camera.SurfaceReleaser;
import camera.SurfaceState;
import camera.SerialExecutor;
import camera.CameraSource;

import coroutines.CoroutineJob;
import coroutines.EventDispatcher;
import coroutines.EventManager;
import coroutines.EventReceiver;

import events.Event;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import texture.TextureInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import text.TypefaceCallback;

import host.EventTarget;
import host.FragmentHolder;
import host.FragmentHost;
import host.ObserverHandle;
import host.SessionGroup;
import host.ViewModelHost;
import host.DeferrableSurface;

import pipe.CameraIdFlow;
import pipe.CameraStreamSource;
import pipe.CaptureCallback;
import pipe.FrameBuffer;

import components.ResultHolder;
import components.PromptInfo;
import core.CameraController;
import results.FileResult;
import results.MethodResult;
import prompt.FragmentArgs;
import subscription.Subscriber;
import barcode.BarcodeEventHandler;
import closing.Closer;
import futures.Completer;
import scanner.ScannerHandler;
import configs.CollectionHolder;
import fragments.HostActivity;
import fragments.PromptController;
import auth.PromptInfoBuilder;
import consumers.Consumer;
import holders.Holder;
import messaging.Codec;
import messaging.MessageSender;
import messaging.ResultSink;
import requests.CredentialRequest;
import diagnostics.ErrorLog;

public final class MultiTaskRunnable implements Runnable {
  public final int tag;
  public final Object first;
  public final Object second;

  public MultiTaskRunnable(int tag, Object first, Object second) {
    this.tag = tag;
    this.first = first;
    this.second = second;
  }

  /**
   * Removes the holder from the shared group inside its lock; when that leaves the group empty,
   * the shared session is closed and both session and pending are cleared within the same lock.
   */
  private void releaseSession() {
    var session = (SessionGroup) first;
    var holder = (ViewModelHost) second;
    synchronized (session.lock) {
      session.members.remove(holder);
      if (session.members.isEmpty()) {
        session.session.close(null);
        session.session = null;
        session.pending = null;
      }
    }
  }

  private void terminateSurface() {
    var surface = (DeferrableSurface) first;
    String stack = (String) second;

    try {
      // Blocks until the surface's termination future completes, then decrements the class-wide
      // use counter and reports it together with the current open counter.
      surface.terminationFuture.get();
      surface.notifyTerminated(
          DeferrableSurface.useCounter.decrementAndGet(),
          DeferrableSurface.openCounter.get(),
          "Surface terminated"
      );
    } catch (Exception e) {
      LogWriter.warn("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stack);
      synchronized (surface.lock) {
        // The closed flag and use count in the message are read while holding the surface lock.
        throw new IllegalArgumentException(
            String.format(
                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected " +
                    "exception.",
                surface,
                surface.closed,
                surface.useCount
            ),
            e
        );
      }
    }
  }

  @Override
  public void run() {
    switch (tag) {
      case 0 -> ((MethodResult) first).error("no_screen_lock", ((ScreenLockException) second).getMessage(), null);
      case 1 -> {
        GetPasskeyActivity activity = (GetPasskeyActivity) first;
        Exception e = (Exception) second;
        // The exception's message is appended to a fixed prefix and the activity finishes with it.
        activity.finishWithError("Origin check failed: " + e.getMessage());
      }
      case 2 -> {
        ResultHolder holder = (HostActivity) first;
        PromptInfo info = (PromptInfo) second;

        // Each later lifecycle event of the owner is forwarded with the prompt info and this
        // holder to ResultHolder.handleResult.
        holder.lifecycleOwner.observe((LifecycleEventObserver) (source, event) -> ResultHolder.handleResult(info, holder, source, event));
      }
      case 3 -> {
        Ref.ObjectRef subscriber = (Ref.ObjectRef) first;
        Ref.ObjectRef target = (Ref.ObjectRef) second;

        // The refs are read when this runs, not when it was built, so whatever receivers they hold
        // at that moment are unregistered.
        EventManager.unregister((EventReceiver) subscriber.element);
        EventManager.unregister((EventReceiver) target.element);
      }
      case 4 -> ((FileResult) first).success(((Uri) second).getPath());
      // The fixed text goes in as the error code and the IOException message as the error message.
      case 5 -> ((FileResult) first).error(
          "Error while saving file",
          ((IOException) second).getMessage()
      );
      case 6 -> {
        // An OutOfMemoryError while delivering the result is reported as an error.
        MethodResult b = (MethodResult) ((MethodResult) first).delegate;
        Object ob = second;
        try {
          b.success(ob);
        } catch (OutOfMemoryError e) {
          b.error("out_of_memory",
              "Selected files are too large to load into memory.", null);
        }
      }
      case 7 -> {
        CollectionHolder config = (CollectionHolder) first;
        SurfaceConfig surface = (SurfaceConfig) second;

        Set handles = new HashSet<>();

        if (config != null) {
          handles.addAll(config.items);
        }

        ((SurfaceState) surface.state).getClass();
      }
      case 8 -> {
        PromptController c = (PromptController) first;
        FragmentArgs e = (FragmentArgs) second;
        PromptInfoBuilder c2 = e.info;
        // Authentication starts only when the arguments carry a builder; otherwise the problem is
        // only logged and the controller is not called.
        if (c2 != null) {
          c.authenticate(c2, null);
        } else {
          ErrorLog.report("PromptInfo cannot be null.");
        }
      }
      case 9 -> {
        BarcodeEventHandler owner = (BarcodeEventHandler) first;
        ArrayList list = (ArrayList) second;
        owner.sink.send(list);
      }
      case 10 -> {
        Subscriber subscriber = (Subscriber) first;
        EventTarget target = (EventTarget) second;
        target.subscribe(subscriber);
      }
      case 11 -> {
        CameraSource channel = (CameraSource) first;
        Completer future = (Completer) second;
        CameraStreamSource source = channel.streamSource;

        // getAndSet makes the pipeline teardown below happen at most once, even if this task runs
        // again for the same source.
        if (!source.closed.getAndSet(true)) {
          FrameBuffer buffer = source.buffer;
          // The buffer is marked inactive before its lock is taken; the stored frame, count and
          // queued frames are then cleared under the lock.
          buffer.active = false;
          synchronized (buffer.lock) {
            buffer.latest = null;
            buffer.count = 0;
            buffer.frames.clear();
          }

          CameraIdFlow flow = source.flow;
          Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
          // compareAndSet ensures only one caller cancels and clears the collection job.
          if (flow.collecting.compareAndSet(true, false)) {
            CoroutineJob job = flow.job;
            if (job != null) {
              job.cancel(null);
            }
            flow.job = null;
          }
          // The controller is closed only if the live value has been set; an already closed
          // controller makes this throw, and the future below is then never completed.
          if (source.cameraLive.hasValue()) {
            CameraController controller = (CameraController) source.cameraLive.getValue();
            synchronized (controller.lock) {
              if (controller.closed) {
                throw new IllegalStateException("Check failed.");
              }
              ((Closer) controller.session.closer.get()).close();
              controller.closed = true;
            }
          }
        }

        // This part runs on every call, even when the source was already closed: a
        // SerialExecutor's delegate is shut down under its lock if still running, then the thread
        // is quit.
        if (channel.thread != null) {
          Executor executor = channel.executor;
          if (executor instanceof SerialExecutor) {
            SerialExecutor serial = (SerialExecutor) executor;
            synchronized (serial.lock) {
              if (!serial.delegate.isShutdown()) {
                serial.delegate.shutdown();
              }
            }
          }

          channel.thread.quit();
        }

        // Completed with null only after every step above returned normally.
        future.complete(null);
      }
      case 12 -> {
        SurfaceReleaser surface = (SurfaceReleaser) first;
        SurfaceReleaser other = (SurfaceReleaser) second;
        surface.release();
        if (other != null) {
          other.release();
        }
      }
      case 13 -> {
        SurfaceEvent subscriber = (SurfaceEvent) first;
        EventTarget eventTarget = (EventTarget) second;
        eventTarget.subscribe(subscriber);
      }
      case 14 -> ((SurfaceListener) first).onResult((CaptureResult2) second);
      case 15 -> {
        CredentialRequest owner = (CredentialRequest) first;
        Object barcode = second;

        ResultSink resultSink = owner.resultSink;
        if (resultSink != null) {
          resultSink.success(barcode);
        }
      }
      case 16 -> {
        CredentialRequest owner = (CredentialRequest) first;
        String errorMessage = (String) second;

        ResultSink resultSink = owner.resultSink;
        if (resultSink != null) {
          Holder channel = resultSink.channel;
          // The error is sent only if the sink has not finished and is still the one the channel's
          // AtomicReference points to, so a replaced sink sends nothing; it is encoded by the
          // codec in target.third and sent under the String in target.second.
          if (!resultSink.done.get() && ((AtomicReference) channel.second).get() == resultSink) {
            Holder target = (Holder) channel.third;
            ((MessageSender) target.first).send(
                (String) target.second,
                ((Codec) target.third).encodeError(
                    "MOBILE_SCANNER_BARCODE_ERROR",
                    errorMessage,
                    null
                )
            );
          }
        }
      }
      case 17 -> {
        ScannerHandler holder = (ScannerHandler) first;
        List barcodes = (List) second;

        // The pending result is answered at most once: it is cleared after use, and a null pending
        // result means the barcodes are dropped.
        if (holder.pendingResult != null) {
          holder.pendingResult.success(MapsKt.mapOf(
              new Pair(
                  "name",
                  "barcode"
              ),
              new Pair("data", barcodes)
          ));
        }

        holder.pendingResult = null;
      }
      case 18 -> {
        ScannerHandler owner = (ScannerHandler) first;
        String errorMessage = (String) second;

        // Same single-use rule as tag 17, with an error reply instead of the barcode map.
        if (owner.pendingResult != null) {
          owner.pendingResult.error("MOBILE_SCANNER_BARCODE_ERROR", errorMessage, null);
        }

        owner.pendingResult = null;
      }
      case 19 -> {
        MethodResult holder = (MethodResult) first;
        TextureInfo c = (TextureInfo) second;

        // For example, a 1280 by 720 texture gives size as a nested map with width 1280 and height
        // 720, beside the flat texture and camera fields.
        holder.success(MapsKt.mapOf(
            new Pair("textureId", c.textureId),
            new Pair("size", MapsKt.mapOf(new Pair("width", c.width), new Pair("height", c.height))),
            new Pair("naturalDeviceOrientation", c.naturalDeviceOrientation),
            new Pair("handlesCropAndRotation", c.handlesCropAndRotation),
            new Pair("sensorOrientation", c.sensorOrientation),
            new Pair("currentTorchState", c.currentTorchState),
            new Pair("numberOfCameras", c.numberOfCameras),
            new Pair("cameraDirection", c.cameraDirection)
        ));
      }
      case 20 -> ((EventDispatcher) first).dispatch((Event) second);
      case 21 -> ((TypefaceCallback) first).onTypefaceLoaded((Typeface) second);
      case 22 -> {
        FragmentHolder owner = (FragmentHolder) first;
        Set set = (Set) second;
        var l = owner.manager;

        // The main-thread check runs before the lock is taken.
        MainThreadCheck.assertMainThread();

        synchronized (l.lock) {
          for (SurfaceKey configuration : (Set<SurfaceKey>) set) {
            // Iterates a copy of the key set so removals inside the loop do not break iteration;
            // every key whose id matches any id in the set is removed, so keys with ids a, b, a
            // and a set holding id a leave only b.
            for (Object entry : new ArrayList<>(l.surfaces.keySet())) {
              if (((SurfaceKey) entry).id.equals(configuration.id)) {
                l.surfaces.remove(entry);
              }
            }
          }
        }
      }
      case 23 -> {
        ViewModelHost holder = (ViewModelHost) first;
        LifecycleObserver c = (LifecycleObserver) second;

        holder.getHost().getLifecycle().j(c);
      }
      case 24 -> {
        FragmentHost holder = (FragmentHost) first;
        ObserverHandle owner = (ObserverHandle) second;

        holder.getLifecycle().f(owner);
      }
      case 25 -> releaseSession();
      case 26 -> terminateSurface();
      case 27 -> {
        f0_2 p = (f0_2) first;
        CountDownLatch latch = (CountDownLatch) second;
        try {
          p.run();
        } finally {
          latch.countDown();
        }
      }
      case 28 -> ((Consumer) first).accept((CameraEvent) second);
      default -> {
        CaptureCallback callback = (CaptureCallback) first;
        CameraCaptureSession session = (CameraCaptureSession) second;
        // Any tag not handled above lands here and reports an aborted capture sequence with
        // sequence id -1 to the callback's delegate.
        callback.delegate.onCaptureSequenceAborted(session, -1);
      }
    }
  }
}
