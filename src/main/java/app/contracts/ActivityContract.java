package app.contracts;

import android.content.Context;
import android.content.Intent;

/**
 * What a result-registry launcher starts and how the answer is read. Only kind 2 is built: start
 * the given intent for a result, answered as the activity result (its resultCode in W).
 */
public final class ActivityContract {
    public ActivityContract(int kind) {
    }

    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    public Object parseResult(int resultCode, Intent intent) {
        f.a result = new f.a();
        result.W = resultCode;
        return result;
    }
}
