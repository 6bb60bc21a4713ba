/*
 * Turns a tap on an account list row into a selection: the dialog is closed and the row's entry is
 * passed to the selection callback.
 */
package app.autofill;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
  public final AccountAdapter adapter;
  public final AlertDialog dialog;
  public final Function1 selectionListener;

  public ItemClickListener(AccountAdapter adapter, AlertDialog dialog, Function1 selectionListener) {
    this.adapter = adapter;
    this.dialog = dialog;
    this.selectionListener = selectionListener;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    AutofillEntry item = (AutofillEntry) adapter.getItem(position);
    // A position with no entry leaves the dialog open and calls nothing.
    if (item == null) return;
    Dialog dialog = this.dialog;
    // Detached first so cancel events from this dialog no longer reach the cancel callback once a
    // row is chosen.
    dialog.setOnCancelListener(null);
    dialog.dismiss();
    selectionListener.invoke(item);
  }
}
