package app.autofill;

import android.content.DialogInterface;

import functions.Callback;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final Callback callback;

  public DialogCancelListener(Callback callback) { this.callback = callback; }
  /**
   * Runs the callback whenever the dialog is cancelled, whatever the cause.
   */
  @Override public void onCancel(DialogInterface d) { callback.call(); }
}
