/*
 * Merges many unrelated callback interfaces into one class: the int kind, fixed at construction,
 * picks the behaviour, and the host object is cast to whatever type that behaviour needs.
 * Method-channel kinds 0 to 5, plus the default branch, answer calls for device hints, multicast
 * locking, passkey QR links, the clipboard, shared files and plugins. Other kinds serve camera
 * frame readers, barcode scanning of each frame, surface provision, zoom, reflective object
 * construction, key-event replies and futures used during camera shutdown. Several paths create
 * further instances with a new kind and host, so a mismatched pair fails only at the cast.
 */
package app.channels;

import app.messaging.MethodCall;
import app.reply.MethodResult;
import app.support.be;
import app.support.oa;
import app.support.q9;
import app.support.z9;
import app.support.zc;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.f0_2;

import channel.MethodCallHandler;
import channel.Reply;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.velnelia.bettersign.MainActivity;

import f5.g_2;
import f5.l_2;
import f5.p_2;

import h1.j;

import i0.a2_2;
import i0.b2_2;
import i0.d1_2;
import i0.h1_2;
import i0.k1_2;
import i0.q1_2;
import i0.u1_2;
import i0.x0_2;
import i0.x_2;

import i6.i_2;
import i6.k_2;
import i6.r;
import i6.y_2;

import i8.m1_2;

import io.flutter.view.TextureRegistry.SurfaceProducer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import o0.b0_2;
import o0.e0_2;
import o0.f1_2;
import o0.g1_2;
import o0.n0_2;
import o0.s_2;
import o0.t_2;
import o0.v_2;

import org.json.JSONException;
import org.json.JSONObject;

import p2.s0_2;

import t.p0;

import t0.h_2;

public final class ChannelHandler implements MethodCallHandler, t0.a, p.a, j, f1_2, k1_2, g_2, f5.f_2, f5.e_2, ZoomSuggestionOptions.ZoomCallback, f.b_2, ObjectConstructor, Reply {
    // Selects which of the merged callbacks this instance performs
    public final int kind;
    /**
     * Typed only as Object; each method casts it to the type its kind expects, so it must match
     * the kind passed with it.
     */
    public final Object host;
    // One thread serves the surface callbacks of every camera start.
    private static final ExecutorService SURFACE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Callers must pair kind with a host of the matching type; nothing here checks the pair.
     */
    public ChannelHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Fixes kind 13 with the producer as host, the form a() relies on when it casts host to a
     * SurfaceProducer.
     */
    public ChannelHandler(r scanner, SurfaceProducer producer) {
        this.kind = 13;
        this.host = producer;
    }

    /**
     * Kind 12 counts the frame on the reader under its W monitor and then passes the reader on.
     * Every other kind treats host as a monitor that keeps a short buffer of frames whose capture
     * has settled.
     */
    @Override
    public void d(g1_2 reader) {
        switch (this.kind) {
            case 12:
                h1_2 imageReader = (h1_2) this.host;
                synchronized (imageReader.W) {
                    imageReader.Y++;
                }
                imageReader.d(reader);
                return;
            default:
                p0 monitor = (p0) this.host;
                // acquireLatestImage can throw IllegalStateException; the catch below logs it only
                // when its check allows and drops the frame.
                try {
                    d1_2 image = reader.acquireLatestImage();
                    // A null image means no frame is ready, so nothing is done.
                    if (image != null) {
                        w6.r buffer = monitor.c;
                        x0_2 info = image.g();
                        v_2 metadata = null;
                        // Capture metadata is read only when the info is a u0.b_2; any other info
                        // leaves metadata null, and the frame is dropped.
                        if (info instanceof u0.b_2) {
                            metadata = ((u0.b_2) info).a;
                        }
                        // Only keep frames whose focus, exposure and white balance have settled
                        if (metadata == null || ((metadata.h() != s_2.LOCKED_FOCUSED && metadata.h() != s_2.PASSIVE_FOCUSED) || metadata.d() != o0.r.CONVERGED || metadata.g() != t_2.CONVERGED)) {
                            // Unsettled frames are closed at once rather than buffered.
                            image.close();
                            return;
                        }
                        // When three or more frames are already held, buffer.j() is called first
                        // and its result is kept as evicted; the new frame then goes to the front.
                        // Both steps run under buffer.X, so concurrent callers see one consistent
                        // deque.
                        Object evicted = null;
                        synchronized (buffer.X) {
                            if (((ArrayDeque) buffer.W).size() >= 3) {
                                evicted = buffer.j();
                            }
                            ((ArrayDeque) buffer.W).addFirst(image);
                        }
                        // The evicted frame is closed here only when there was one and buffer.Y is
                        // non-null.
                        if (((s0_2) buffer.Y) == null || evicted == null) {
                            return;
                        }
                        ((d1_2) evicted).close();
                        return;
                    }
                    return;
                } catch (IllegalStateException e) {
                    if (z9.f()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                    }
                    return;
                }
        }
    }

    /**
     * Forwards a success result: kind 14, which processImage uses for scan tasks, goes to a k_2
     * host; every other kind goes to an i_2 host.
     */
    @Override
    public void e(Object result) {
        switch (this.kind) {
            case 14:
                ((k_2) this.host).h(result);
                return;
            default:
                ((i_2) this.host).h(result);
                return;
        }
    }

    @Override
    public void a(a2_2 request) {
        // The producer is sized to the requested resolution before its surface is fetched and
        // handed over. Its callbacks run on the shared surface executor.
        SurfaceProducer producer = (SurfaceProducer) this.host;
        producer.setCallback(new i0.a(5, request));
        Size size = request.b;
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        request.a(surface, SURFACE_EXECUTOR, new i6.j(0, surface));
    }

    /**
     * Kind 23 calls a stored no-argument Constructor reflectively. On InstantiationException,
     * InvocationTargetException (passing its cause) or IllegalAccessException, it hands a message
     * to a helper; if that helper returns, null is returned.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 23:
                Constructor constructor = (Constructor) this.host;
                Object instance = null;
                try {
                    // Passing null as the argument array is accepted by reflection for a
                    // constructor with no parameters.
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    b2_2.i("Failed to invoke constructor '", ReflectionHelper.constructorToString(constructor), "' with no args", e);
                } catch (InvocationTargetException e) {
                    a1.e_2.k("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    a1.e_2.k("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
                return instance;
            default:
                // Other kinds create the instance through UnsafeAllocator.INSTANCE and wrap any failure in a
                // RuntimeException naming the type.
                Class type = (Class) this.host;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    /**
     * Closes the barcode scanner once the task completes, whatever the outcome.
     */
    @Override
    public void onComplete(f5.j task) {
        ((BarcodeScanner) this.host).close();
    }

    /**
     * Host is another ChannelHandler whose own host is a y_2; the handled flag read from the JSON
     * reply is passed to that y_2's c().
     */
    @Override
    public void reply(Object reply) {
        ChannelHandler callback = (ChannelHandler) this.host;
        // handled stays false when the reply is null or its handled boolean cannot be read, so the
        // event counts as unhandled.
        boolean handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((y_2) callback.host).c(handled);
    }

    /**
     * Casts whatever b6.c_2.h returns to i5.a; any other type fails with ClassCastException.
     */
    @Override
    public i5.a apply(Object input) {
        return (i5.a) ((b6.c_2) this.host).h(input);
    }

    /**
     * Receives the completer of a future being built and returns a string tag describing that
     * future for each kind.
     */
    @Override
    public Object m(h1.i_2 completer) {
        switch (this.kind) {
            case 10: {
                x_2 cameraX = (x_2) this.host;
                // Kind 10 shuts the camera stack down: it calls cameraX.n.f(), then, if o holds a
                // value, disables that value, clears it and resets its d under its own lock.
                cameraX.n.f();
                if (cameraX.o.a()) {
                    q1_2 value = (q1_2) cameraX.o.getValue();
                    synchronized (value.a) {
                        value.b.disable();
                        value.c.clear();
                        value.d = -1;
                    }
                }
                n0_2 repository = cameraX.a_2;
                i5.a deinitFuture;
                // Under repository.a, an existing deinit future is reused, so repeated shutdowns
                // share it. With no cameras and no pending future, h_2.Y stands in. With cameras,
                // a new future is made from a kind-21 handler, and that future is stored in
                // repository.d.
                synchronized (repository.a) {
                    boolean empty = repository.b.isEmpty();
                    deinitFuture = repository.d;
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = h_2.Y;
                        }
                    } else {
                        if (deinitFuture == null) {
                            deinitFuture = q9.a(new ChannelHandler(21, repository));
                            repository.d = deinitFuture;
                        }
                        // Cameras are added to c before any release starts, each gets a kind-25
                        // b6.i_2 listener on its release on the zc.a() executor, and b is cleared
                        // only after every camera has its listener.
                        repository.c.addAll(repository.b.values());
                        for (e0_2 camera : (Collection<e0_2>) repository.b.values()) {
                            camera.release().a(new b6.i_2(25, repository, camera), zc.a());
                        }
                        repository.b.clear();
                    }
                }
                // Once the deinit future completes, a kind-11 b6.i_2 holding cameraX and this
                // completer runs on cameraX.d.
                deinitFuture.a(new b6.i_2(11, cameraX, completer), cameraX.d);
                return "CameraX shutdownInternal";
            }
            case 21: {
                n0_2 repository = (n0_2) this.host;
                synchronized (repository.a) {
                    // Kind 21 is the handler built by kind 10 for the deinit future; it keeps the
                    // completer in repository.e under repository.a.
                    repository.e = completer;
                }
                return "CameraRepository-deinit";
            }
            case 25:
                ((m1_2) this.host).u(new b6.c_2(13, completer));
                return "Job.asListenableFuture";
            default: {
                // Default kind links the host future to the completer through t0.f_2.e on zc.a();
                // the tag embeds the future's string form.
                i5.a future = (i5.a) this.host;
                t0.f_2.e(false, future, completer, zc.a());
                return "nonCancellationPropagating[" + future + "]";
            }
        }
    }

    /**
     * Sends the localized message to the listener, or toString() when that message is null, so the
     * listener always gets a non-null string.
     */
    @Override
    public void onFailure(Exception exc) {
        Function1 listener = (Function1) this.host;
        String message = exc.getLocalizedMessage();
        listener.invoke(message == null ? exc.toString() : message);
    }

    /**
     * The listener's result is cast to Void, so anything but null throws ClassCastException.
     */
    @Override
    public Object apply_2(Object input) {
        return (Void) ((Function1) this.host).invoke(input);
    }

    /**
     * Invokes the listener with true exactly when the result's W field equals -1, otherwise with
     * false.
     */
    @Override
    public void b(Object result) {
        ((Function1) this.host).invoke(((f.a) result).W == -1);
    }

    /**
     * Kind 11 forwards the frame to another ChannelHandler. Other kinds run one barcode scan on it
     * with the host scanner. Every early exit either closes the proxy or hands it to r.a, which
     * the completion listener also calls, with the same closed flag and bitmap reference.
     */
    public void processImage(u1_2 proxy) {
        switch (this.kind) {
            case 11:
                ((ChannelHandler) this.host).processImage(proxy);
                return;
            default:
                x0_2 imageInfo = proxy.a0;
                r scanner = (r) this.host;
                Image image = proxy.X.p();
                // A proxy with no underlying Image is closed and skipped.
                if (image == null) {
                    proxy.close();
                    return;
                }
                j6.c_2 speed = scanner.s;
                i6.t_2 errorSink = scanner.d;
                j6.c_2 normal = j6.c_2.NORMAL;
                // In NORMAL speed mode, only one frame is scanned per interval: while scanner.n is
                // set, frames are closed unscanned. The first frame sets n and posts a kind-16
                // f0_2 task to the main looper, delayed by scanner.t milliseconds.
                if (speed == normal && scanner.n) {
                    proxy.close();
                    return;
                }
                if (speed == normal) {
                    scanner.n = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new f0_2(16, scanner), scanner.t);
                }
                // Both holders are shared by every cleanup path and listener below, so each sees
                // the bitmap made here and the same flag.
                final Ref.ObjectRef bitmapRef = new Ref.ObjectRef();
                final AtomicBoolean closed = new AtomicBoolean(false);
                InputImage inputImage;
                try {
                    // When scanner.r is set, the frame becomes a bitmap, passed through oa.a and
                    // kept in bitmapRef; the intermediate bitmap is recycled in finally, even on
                    // failure. Otherwise scanner.g builds the InputImage from the raw Image. Both
                    // paths use imageInfo.d() as the second argument.
                    if (scanner.r) {
                        Bitmap bitmap = be.a(proxy);
                        try {
                            bitmapRef.element = oa.a(bitmap);
                        } finally {
                            bitmap.recycle();
                        }
                        inputImage = InputImage.fromBitmap((Bitmap) bitmapRef.element, imageInfo.d());
                    } else {
                        inputImage = (InputImage) scanner.g.e(image, imageInfo.d());
                    }
                } catch (Exception e) {
                    r.a(closed, bitmapRef, proxy);
                    String message = e.getLocalizedMessage();
                    errorSink.h(message == null ? e.toString() : message);
                    return;
                }
                BarcodeScanner barcodeScanner = scanner.l;
                // With no barcode scanner set, the frame is released without scanning or reporting
                // an error.
                if (barcodeScanner == null) {
                    r.a(closed, bitmapRef, proxy);
                    return;
                }
                try {
                    // Success goes to a kind-14 handler wrapping k_2, which e() forwards to;
                    // failure goes to i6.l_2; completion calls r.a. All three run on l_2.a.
                    f5.j task = barcodeScanner.process(inputImage);
                    ChannelHandler successListener = new ChannelHandler(14, new k_2(scanner, proxy, inputImage, closed, bitmapRef));
                    p_2 scanTask = (p_2) task;
                    s0.e_2 executor = l_2.a;
                    scanTask.d(executor, successListener);
                    scanTask.c(executor, new i6.l_2(scanner, closed, bitmapRef, proxy));
                    scanTask.a(executor, () -> r.a(closed, bitmapRef, proxy));
                } catch (Exception e) {
                    r.a(closed, bitmapRef, proxy);
                    String message = e.getLocalizedMessage();
                    errorSink.h(message == null ? e.toString() : message);
                }
                return;
        }
    }

    /**
     * Returns false only when the scanner has no camera, because i6.e0_2 is thrown and caught. A
     * camera without a control still returns true without zooming. The float-to-double-to-float
     * round trip leaves zoom unchanged.
     */
    @Override
    public boolean setZoom(float zoom) {
        i6.x_2 handler = (i6.x_2) this.host;
        try {
            r scanner = handler.g0;
            double ratio = zoom;
            e1.b_2 camera = scanner.i;
            if (camera == null) {
                throw new i6.e0_2();
            }
            b0_2 cameraControl = camera.f();
            if (cameraControl != null) {
                ((o0.b_2) cameraControl).g((float) ratio);
            }
            return true;
        } catch (i6.e0_2 e) {
            return false;
        }
    }

    /**
     * Dispatches a channel call by kind: 0 device hints, 1 multicast lock, 2 passkey QR, 3
     * clipboard, 4 shared files, while 5 and the default hand off to other handlers. Kinds 0 to 4
     * answer unknown method names with notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult channelResult) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.host;
                String method = methodCall.method;
                if (method.equals("phoneNumber")) {
                    // phoneNumber and email take the same path. Only one request may be pending: a
                    // second gets a busy error, while the first is stored in
                    // activity.pendingResult before deliverResult(null) is called.
                    if (activity.pendingResult != null) {
                        channelResult.error("busy", "Another device-hint request is in progress", null);
                    } else {
                        activity.pendingResult = channelResult;
                        activity.deliverResult(null);
                    }
                } else if (method.equals("email")) {
                    if (activity.pendingResult != null) {
                        channelResult.error("busy", "Another device-hint request is in progress", null);
                    } else {
                        activity.pendingResult = channelResult;
                        activity.deliverResult(null);
                    }
                } else {
                    channelResult.notImplemented();
                }
                return;
            }
            case 1: {
                WifiManager.MulticastLock multicastLock = (WifiManager.MulticastLock) ((a0.g_2) this.host).X;
                try {
                    String method = methodCall.method;
                    // acquire answers true only when the host has a lock. release checks isHeld
                    // first, so a lock that is not held is never released, and it answers null.
                    // Any exception becomes a multicast error carrying its message.
                    if (method.equals("acquire")) {
                        if (multicastLock != null) {
                            multicastLock.acquire();
                        }
                        Boolean acquired = multicastLock != null;
                        channelResult.success(acquired);
                    } else if (method.equals("release")) {
                        if (multicastLock != null && multicastLock.isHeld()) {
                            multicastLock.release();
                        }
                        channelResult.success(null);
                    } else {
                        channelResult.notImplemented();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    channelResult.error("multicast", message, null);
                }
                return;
            }
            case 2: {
                PasskeyQrChannel channel = (PasskeyQrChannel) this.host;
                if (methodCall.method.equals("open")) {
                    Object arguments = methodCall.arguments;
                    // A non-String argument is treated as missing.
                    String text = arguments instanceof String ? (String) arguments : null;
                    if (text == null) {
                        channelResult.error("passkey_qr", "missing text", null);
                    } else {
                        String normalized = StringsKt.trim(text).toString();
                        boolean opened = false;
                        // The candidates are the trimmed text and fido: followed by the text after
                        // its first colon (the whole text if it has no colon). The set drops a
                        // duplicate and keeps the order: FIDO:/x gives FIDO:/x then fido:/x, while
                        // fido:/x gives only itself.
                        if (PasskeyQrChannel.IGNORE_CASE_PATTERN.toPattern().matcher(normalized).matches()) {
                            // Try each candidate link until one of them opens
                            for (String link : (List<String>) CollectionsKt.toList(CollectionsKt.toMutableSet(CollectionsKt.listOf(new String[]{normalized, "fido:".concat(StringsKt.substringAfter(normalized, ':', normalized))})))) {
                                try {
                                    channel.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                                    opened = true;
                                    break;
                                } catch (ActivityNotFoundException e) {
                                    // no handler for this link, try the next one
                                } catch (SecurityException e) {
                                    break;
                                }
                            }
                        }
                        // The answer is false when the pattern does not match, no candidate has a
                        // handler, or launching is refused.
                        channelResult.success(opened);
                    }
                } else {
                    channelResult.notImplemented();
                }
                return;
            }
            case 3: {
                ClipboardChannel clipboard = (ClipboardChannel) this.host;
                try {
                    String method = methodCall.method;
                    if (method.equals("copySensitive")) {
                        // A missing text argument is copied as an empty string under the clip
                        // label password.
                        String text = (String) methodCall.argument("text");
                        ClipData data = ClipData.newPlainText("password", text != null ? text : "");
                        ClipDescription description = data.getDescription();
                        PersistableBundle extras = new PersistableBundle();
                        // Flag the clip as sensitive content
                        ((BaseBundle) extras).putBoolean("android.content.extra.IS_SENSITIVE", true);
                        description.setExtras(extras);
                        ((ClipboardManager) clipboard.clipboardManager).setPrimaryClip(data);
                        channelResult.success(null);
                    } else if (method.equals("clearIfUnchanged")) {
                        String text = (String) methodCall.argument("text");
                        String expected = text != null ? text : "";
                        // force defaults to false when absent; the answer is the status string
                        // from ClipboardChannel.clearIfUnchanged.
                        Boolean force = (Boolean) methodCall.argument("force");
                        channelResult.success(clipboard.clearIfUnchanged(expected, force != null ? force.booleanValue() : false));
                    } else {
                        channelResult.notImplemented();
                    }
                } catch (Exception e) {
                    // Any exception, including a ClassCastException from a wrongly typed argument,
                    // becomes a clipboard error.
                    String message = e.getMessage();
                    channelResult.error("clipboard", message, null);
                }
                return;
            }
            case 4: {
                SharedFilesManager sharedFiles = (SharedFilesManager) this.host;
                if (methodCall.method.equals("ready")) {
                    // Marks the channel ready and returns the queued URIs; a copy is sent because
                    // the pending list is cleared right after.
                    sharedFiles.ready = true;
                    ArrayList pending = sharedFiles.pendingUris;
                    ArrayList list = new ArrayList<>(pending);
                    channelResult.success(list);
                    pending.clear();
                } else {
                    channelResult.notImplemented();
                }
                return;
            }
            case 5:
                b6.k_2.a((b6.k_2) this.host, methodCall, channelResult);
                return;
            default:
                app.passkey.PluginChannels.handleCall((app.passkey.PluginChannels) this.host, methodCall, channelResult);
                return;
        }
    }
}
