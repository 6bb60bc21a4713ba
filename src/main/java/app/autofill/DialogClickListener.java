/*
 * Adapts a Kotlin no-argument function to a dialog click listener; the clicked button index is
 * ignored.
 */
package app.autofill;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final Function0 callback;

  public DialogClickListener(Function0 callback) { this.callback = callback; }
  @Override public void onClick(DialogInterface d, int w) { callback.invoke(); }
}
