/*
 * Holds small stateless Function1 callbacks chosen by kind, none of which keeps data beyond the
 * kind itself. Callers include the account-list sort (kind 0 gives the host key), a recursive
 * array-to-string renderer (kind 3) and a main-thread poster (kind 7). The other kinds either
 * null-check the argument and return a constant or Unit, or read one field or type from it.
 */
package app.autofill;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.f0_2;

import b0.l1_2;

import i0.f2_2;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class DispatchFunction implements Function1 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AutofillEntry autofillEntry = (AutofillEntry) obj;
                autofillEntry.getClass();
                // Secondary sort key in EntryFilter: entries that tie on the word-match key are
                // ordered by their site host string.
                return autofillEntry.siteHost();
            case 1:
                ((Unit) obj).getClass();
                return Boolean.TRUE;
            case 2:
                return String.format("", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 3:
                String text;
                // Arrays are rendered as "[a, b]". A fresh kind-3 function is handed to
                // appendElement so nested arrays expand too. Example: {1, {2, 3}} gives "[1, [2,
                // 3]]". Non-arrays use String.valueOf, so null gives "null".
                if (obj instanceof Object[]) {
                    Object[] objArr = (Object[]) obj;
                    DispatchFunction dispatchFunction = new DispatchFunction(3);
                    StringBuilder sb = new StringBuilder();
                    sb.append((CharSequence) "[");
                    int length = objArr.length;
                    boolean needsSeparator = false;
                    int index = 0;
                    while (index < length) {
                        Object element = objArr[index];
                        index++;
                        if (needsSeparator) {
                            sb.append((CharSequence) ", ");
                        }
                        StringsKt.appendElement(sb, element, dispatchFunction);
                        needsSeparator = true;
                    }
                    sb.append((CharSequence) "]");
                    text = sb.toString();
                } else {
                    text = String.valueOf(obj);
                }
                return text;
            case 4:
                ((List) obj).getClass();
                return Unit.INSTANCE;
            case 5:
                return e1.h_2.b;
            case 6:
                n7.e_2 element = (n7.e_2) obj;
                // Acts as a safe cast: it returns the element only when it is an i8.u_2, otherwise
                // null.
                if (!(element instanceof i8.u_2)) {
                    element = null;
                }
                return element;
            case 7:
                Function0 action = (Function0) obj;
                action.getClass();
                // Queues the action, wrapped in f0_2, on the main looper and returns Unit at once;
                // the action runs later on the main thread, not during this call.
                new Handler(Looper.getMainLooper()).post(new f0_2(24, action));
                return Unit.INSTANCE;
            case 8:
                return ((f2_2) obj).h;
            default:
                ((l1_2) obj).getClass();
                return Unit.INSTANCE;
        }
    }
}
