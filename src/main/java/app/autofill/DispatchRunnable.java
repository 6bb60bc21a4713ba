/*
 * Carries up to four captured objects into one Runnable and picks its work by kind. Kind 0 stores
 * the vault JSON and then reports the outcome to a MethodResult on the activity's UI thread. Kind
 * 1 passes an error code, message and details on to a wrapped MethodResult. Kinds 2 and 3 forward
 * camera capture completion or failure to a listener held by the first object.
 */
package app.autofill;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

import results.MethodResult;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind comes last in the argument list but decides how the four objects are cast in run.
     */
    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.first;
                String json = (String) this.second;
                Activity activity = ((AutofillHandler) this.third).activity;
                MethodResult result = (MethodResult) this.fourth;
                // Saves the JSON through VaultStore, then answers the result on the UI thread.
                // Success replies through SuccessRunnable, a ScreenLockException through
                // MultiTaskRunnable, and any other exception is logged under "BsAutofill" and
                // replied through ErrorRunnable. Exactly one of the three replies is posted.
                try {
                    VaultStore.INSTANCE.save(context, json);
                    activity.runOnUiThread(new SuccessRunnable(result, 0));
                    return;
                } catch (ScreenLockException e) {
                    activity.runOnUiThread(new MultiTaskRunnable(0, result, e));
                    return;
                } catch (Exception e) {
                    Log.w("BsAutofill", "sync failed", e);
                    activity.runOnUiThread(new ErrorRunnable(result, e));
                    return;
                }
            case 1:
                // The outer result's delegate field must itself be a MethodResult; error(code,
                // message, details) is forwarded to it unchanged.
                MethodResult outer = (MethodResult) this.first;
                ((MethodResult) outer.delegate).error((String) this.second, (String) this.third, this.fourth);
                return;
            case 2:
                ((t.p_2) this.first).a.onCaptureCompleted((CameraCaptureSession) this.second, (CaptureRequest) this.third, (TotalCaptureResult) this.fourth);
                return;
            default:
                ((t.p_2) this.first).a.onCaptureFailed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureFailure) this.fourth);
                return;
        }
    }
}
