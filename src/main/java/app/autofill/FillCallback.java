/*
 * Acts as the picker's callback: given the chosen login, it has the activity build a Dataset for
 * the username and password fields, then finishes with it, passing null as the second argument.
 */
package app.autofill;

import android.view.autofill.AutofillId;

import com.velnelia.bettersign.autofill.AutofillAuthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FillCallback implements Function1 {
    public final int kind;
    public final AutofillAuthActivity activity;
    public final AutofillId usernameId;
    public final AutofillId passwordId;

    public FillCallback(AutofillAuthActivity activity, AutofillId usernameId, AutofillId passwordId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.usernameId = usernameId;
        this.passwordId = passwordId;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AutofillAuthActivity autofillAuthActivity = this.activity;
        AutofillId usernameId = this.usernameId;
        AutofillId passwordId = this.passwordId;
        // Both branches take the same path, so kind changes nothing here; obj must be an
        // AutofillEntry or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                autofillAuthActivity.finishWithResult(autofillAuthActivity.buildDataset((AutofillEntry) obj, usernameId, passwordId), null);
                // Unit is returned so the call fits Kotlin's Function1 contract.
                return unit;
            default:
                autofillAuthActivity.finishWithResult(autofillAuthActivity.buildDataset((AutofillEntry) obj, usernameId, passwordId), null);
                return unit;
        }
    }
}
