// Stand-in for androidx.core's AutofillId compat wrapper (the platform AutofillId behind an Object).
package viewcompat;

import android.view.autofill.AutofillId;

public final class AutofillIds {
    private AutofillIds() {
    }

    public static Class<?> getAutofillIdClass() {
        return AutofillId.class;
    }

    public static AutofillId toAutofillId(Object id) {
        return (AutofillId) id;
    }
}
