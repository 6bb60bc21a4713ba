package app.autofill;

import android.content.DialogInterface;

import functions.Callback;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final Callback callback;

  public DialogClickListener(Callback callback) { this.callback = callback; }
  /**
   * Every button and item index runs the same callback.
   */
  @Override public void onClick(DialogInterface d, int w) { callback.call(); }
}
