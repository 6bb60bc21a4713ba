/*
 * Sends an error message to PasswordCredentialActivity.finishWithError and returns Unit.INSTANCE;
 * both branches run the same code, so the value of kind does not change the outcome.
 */
package app.autofill;

import com.velnelia.bettersign.autofill.PasswordCredentialActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1 {

    public final int kind;

    public final PasswordCredentialActivity activity;
    public ErrorHandler(PasswordCredentialActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        int i = kind;
        PasswordCredentialActivity self = activity;
        switch (i) {
            case 0:
            {
                // p1 must be a String or null; any other type throws ClassCastException at this
                // cast before the activity is touched.
                String errText = (String) p1;
                self.finishWithError(errText);
                return Unit.INSTANCE;
            }
            default:
            {
                String errText = (String) p1;
                self.finishWithError(errText);
                return Unit.INSTANCE;
            }
        }
    }
}
