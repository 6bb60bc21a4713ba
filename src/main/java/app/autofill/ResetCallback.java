/*
 * Cancel callback for the account picker: whichever picker opened it, it ends the autofill request
 * with no dataset and no message.
 */
package app.autofill;

import com.velnelia.bettersign.autofill.AutofillAuthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetCallback implements Function0 {
    public final int kind;
    public final AutofillAuthActivity activity;

    public ResetCallback(AutofillAuthActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AutofillAuthActivity autofillAuthActivity = this.activity;
        // Both kinds act the same; the kind only records which picker path in FillLoginAction
        // created this callback.
        switch (kind) {
            case 0:
                autofillAuthActivity.finishWithResult(null, null);
                return unit;
            default:
                autofillAuthActivity.finishWithResult(null, null);
                return unit;
        }
    }
}
