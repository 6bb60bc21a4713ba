/*
 * Adapts a Kotlin no-argument function to a dialog cancel listener, calling it once per cancel
 * event.
 */
package app.autofill;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final Function0 callback;

  public DialogCancelListener(Function0 callback) { this.callback = callback; }
  @Override public void onCancel(DialogInterface d) { callback.invoke(); }
}
