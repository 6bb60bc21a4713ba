package app.autofill;

import com.velnelia.bettersign.autofill.AutofillAuthActivity;

import kotlin.Unit;

public final class ResetCallback implements x7.a {
    public final int kind;
    public final AutofillAuthActivity activity;

    public ResetCallback(AutofillAuthActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AutofillAuthActivity autofillAuthActivity = this.activity;
        switch (kind) {
            case 0:
                int canceled = AutofillAuthActivity.RESULT_CANCELED;
                autofillAuthActivity.finishWithResult(null, null);
                return unit;
            default:
                int canceledOther = AutofillAuthActivity.RESULT_CANCELED;
                autofillAuthActivity.finishWithResult(null, null);
                return unit;
        }
    }
}
