/*
 * Packs many small callbacks into one Function1, chosen by the integer kind, with target holding
 * the single object each callback needs. Most kinds act on target and return Unit. A few return a
 * value: a Boolean sort key or filter result, a field read from target, a display string, or a
 * newly built graph. The int-and-target constructor serves every kind, while the lock constructor
 * always selects kind 12. The kind passed at construction must match the type stored in target, or
 * the cast in invoke fails.
 */
package app.autofill;

import app.support.hb;
import app.support.rc;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import c0.b4_2;
import c0.c4;
import c0.e4_2;
import c0.o4_2;

import com.velnelia.bettersign.autofill.AutofillAuthActivity;

import i0.i0_2;
import i0.l0_2;

import i8.m1_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import o0.e0_2;
import o0.e1_2;
import o0.j1_2;
import o0.o2_2;
import o0.w0_2;

import y.w1_2;
import y.y0_2;

public final class CallbackDispatch implements Function1 {
    public final int kind;
    /**
     * Captured object for the chosen kind, for example the query-word set for kind 1 or the
     * activity for kind 0.
     */
    public final Object target;

    public CallbackDispatch(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The owner argument is not stored; only the lock is kept, for kind 12.
     */
    public CallbackDispatch(r8.b_2 lock, r8.a owner) {
        this.kind = 12;
        this.target = lock;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean changed = true;
        switch (kind) {
            case 0:
                AutofillAuthActivity autofillAuthActivity = (AutofillAuthActivity) this.target;
                String message = (String) obj;
                autofillAuthActivity.finishWithResult(null, message);
                return unit;
            // Sort key for EntryFilter: FALSE when the entry's host contains any query word
            // (case-sensitive), TRUE otherwise. Because FALSE orders before TRUE, hits come first.
            // Example: set {"mybank"} and host "login.mybank.com" give FALSE.
            case 1:
                Set set = (Set) this.target;
                AutofillEntry autofillEntry = (AutofillEntry) obj;
                autofillEntry.getClass();
                // With no query words every entry gets TRUE, so the key ties and only the
                // secondary host key orders the list.
                if (set.isEmpty()) {
                    return Boolean.TRUE;
                }
                boolean found = false;
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    if (StringsKt.contains(autofillEntry.siteHost(), (String) it.next(), false)) {
                        found = true;
                    }
                }
                return Boolean.valueOf(!found);
            case 2:
                m1_2 job = (i8.o_2) this.target;
                job.R(unit);
                return unit;
            case 3:
                ((e4_2) this.target).b.R(unit);
                return unit;
            // Null-checks the event, then wraps it in a c4 and passes it to the m method of the
            // sink's a0 field.
            case 4:
                c0.d_2 event = (c0.d_2) obj;
                event.getClass();
                hb sink = ((b4_2) this.target).e;
                ((k8.h_2) sink.a0).m(new c4(event));
                return unit;
            // Kinds 5 and 6 only append the argument to the tail of a deque held by the target, so
            // items keep their arrival order.
            case 5:
                ((ArrayDeque) ((o4_2) this.target).a0).addLast(obj);
                return unit;
            case 6:
                ((ArrayDeque) ((hb) this.target).b0).addLast(obj);
                return unit;
            case 7:
                return ((i0.x_2) this.target).m;
            // Filter over capture results. The result passes only when, for every key in the map,
            // its value in captureResult.W is one of that key's allowed values. An empty map lets
            // every result pass.
            case 8:
                Map map = (Map) this.target;
                c0.r captureResult = (c0.r) obj;
                captureResult.getClass();
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List value = (List) entry.getValue();
                    captureResult.getClass();
                    key.getClass();
                    if (!CollectionsKt.contains(value, captureResult.W.get(key))) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            case 9:
                d7.g_2 source = (d7.g_2) this.target;
                // The argument is only null-checked; the result comes from the source alone.
                obj.getClass();
                return source.a();
            case 10:
                i6.r owner = (i6.r) this.target;
                // Applies a new rotation value to the target's use case. If the applied
                // configuration already holds this exact value, changed stays false, nothing is
                // rebuilt and I() is not called. A value of -1 counts as unset and never takes
                // this shortcut.
                int intValue = ((Integer) obj).intValue();
                l0_2 useCase = owner.o;
                if (useCase != null) {
                    int appliedRotation = ((e1_2) useCase.h).y(-1);
                    if (appliedRotation != -1 && appliedRotation == intValue) {
                        changed = false;
                    } else {
                        // Rebuilds from the current config f. The rotation is written only when
                        // the config lacks it or differs. Builder variant 2 writes the value under
                        // both e1_2.s and e1_2.t; the other variants write only e1_2.s.
                        o2_2 builder = useCase.l(useCase.f);
                        e1_2 config = (e1_2) builder.b();
                        int configRotation = config.y(-1);
                        if (configRotation == -1 || configRotation != intValue) {
                            i0_2 rotationBuilder = (i0_2) builder;
                            switch (rotationBuilder.a) {
                                case 0:
                                    rotationBuilder.b.r(e1_2.s, intValue);
                                    break;
                                case 1:
                                    rotationBuilder.b.r(e1_2.s, intValue);
                                    break;
                                default:
                                    j1_2 options = rotationBuilder.b;
                                    options.r(e1_2.s, intValue);
                                    options.r(e1_2.t, intValue);
                                    break;
                            }
                        }
                        // When both rotations are set and differ, the two values are mapped
                        // through rc.b and compared. If the distance mod 180 is 90, the stored
                        // size under e1_2.v has its width and height swapped. Example: a distance
                        // of 270 gives 90, so the size is swapped; a distance of 180 gives 0, so
                        // it is not.
                        if (configRotation != -1 && intValue != -1 && configRotation != intValue) {
                            int configDegrees = rc.b(configRotation);
                            if (Math.abs(rc.b(intValue) - configDegrees) % 180 == 90) {
                                Size size = (Size) config.a(e1_2.v, null);
                                if (size != null) {
                                    i0_2 sizeBuilder = (i0_2) builder;
                                    int height = size.getHeight();
                                    int width = size.getWidth();
                                    Size swapped = new Size(height, width);
                                    switch (sizeBuilder.a) {
                                        case 0:
                                            sizeBuilder.b.r(e1_2.v, swapped);
                                            break;
                                        case 1:
                                            sizeBuilder.b.r(e1_2.v, swapped);
                                            break;
                                        default:
                                            sizeBuilder.b.r(e1_2.v, swapped);
                                            break;
                                    }
                                }
                            }
                        }
                        // The new config becomes f. Without a camera, f is used directly as the
                        // applied config h; with a camera, h is re-derived from the camera's o()
                        // value together with e and j_2.
                        useCase.f = builder.b();
                        e0_2 camera = useCase.d();
                        if (camera == null) {
                            useCase.h = useCase.f;
                        } else {
                            useCase.h = useCase.o(camera.o(), useCase.e, useCase.j_2);
                        }
                    }
                    if (changed) {
                        useCase.I();
                    }
                }
                return unit;
            case 11:
                // Renders a collection element; when the element is the collection itself, it
                // returns a marker string so a collection that contains itself does not recurse
                // forever.
                return obj == (AbstractCollection) this.target ? "(this Collection)" : String.valueOf(obj);
            case 12:
                ((r8.b_2) this.target).e(null);
                return unit;
            case 13:
                // Maps how a job ended onto the completer: a null throwable calls a(null), a
                // CancellationException calls b(), and any other throwable is passed to c.
                h1.i_2 completer = (h1.i_2) this.target;
                Throwable th = (Throwable) obj;
                if (th != null) {
                    if (th instanceof CancellationException) {
                        completer.b();
                    } else {
                        completer.c(th);
                    }
                } else {
                    completer.a(null);
                }
                return unit;
            case 14:
                ((y0_2) this.target).j = null;
                return unit;
            case 15:
                w1_2 graphs = (w1_2) this.target;
                b0.l_2 graphConfig = (b0.l_2) obj;
                graphConfig.getClass();
                // The graph name and graph are built inside the factory's c lock, and the call
                // fails with IllegalStateException once d is set. Each graph is named
                // "CameraGraph-" followed by the next value from incrementAndGet on the shared
                // counter.
                b0.a0_2 factory = graphs.a_2;
                f0.b_2 graph;
                synchronized (factory.c) {
                    if (factory.d) {
                        throw new IllegalStateException("Check failed.");
                    }
                    h8.b_2 ids = b0.q_2.b;
                    ids.getClass();
                    String name = "CameraGraph-" + h8.b_2.b.incrementAndGet(ids);
                    graph = factory.c(graphConfig, new b0.q_2(name));
                }
                return graph;
            default:
                // Calls b() on every element of the target list, in list order.
                Iterator surfaces = ((List) this.target).iterator();
                while (surfaces.hasNext()) {
                    ((w0_2) surfaces.next()).b();
                }
                return unit;
        }
    }
}
