/*
 * Registers a handler on a named method channel and answers four autofill calls: a status map
 * built from the OS version, the system AutofillManager and a stored count; a settings launcher
 * that falls back to the main settings screen; and sync and clear requests that are queued on one
 * background thread and answered later by the runnables they are handed to. Unknown method names
 * get notImplemented.
 */
package app.autofill;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.autofill.AutofillManager;

import com.velnelia.bettersign.MainActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import results.MethodResult;

import engine.BinaryMessenger;

import messaging.MethodCall;
import messaging.MethodChannel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles the {@code bettersign/autofill} method channel:
 *   <ul>
 *     <li>{@code sync}         — {arg json: String} stores the given JSON on a background thread</li>
 *     <li>{@code clear}        — wipes the stored data</li>
 *     <li>{@code status}       — {supported, providerEnabled, itemCount}</li>
 *     <li>{@code openSettings} — opens the system Autofill settings screen</li>
 *   </ul>
 */
public final class AutofillHandler {
  public final MainActivity activity;
  public final ExecutorService executor;

  public AutofillHandler(MainActivity activity, BinaryMessenger messenger) {
    this.activity = activity;
    // A single worker thread runs queued sync and clear tasks one at a time in submission order,
    // so a clear sent after a sync runs after it.
    this.executor = Executors.newSingleThreadExecutor();

    new MethodChannel(messenger, "bettersign/autofill").setHandler((call, result) -> handleCall(this, call, result));
  }

  public static void handleCall(AutofillHandler handler, MethodCall call, MethodResult result) {
    MainActivity activity = handler.activity;
    Executor executor = handler.executor;
    // Background tasks get the application context rather than the activity itself.
    Context ctx = activity.getApplicationContext();
    switch (call.method) {
      case "status" -> {
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        // Stays null, not false, when the OS is older than Android O or no AutofillManager is
        // available.
        Boolean providerEnabled = null;
        if (supported) {
          AutofillManager afm = activity.getSystemService(AutofillManager.class);
          if (afm != null) providerEnabled = afm.hasEnabledAutofillServices();
        }
        int total = 0;
        // The stored count is reported only while the vault file exists; without that file
        // itemCount is 0 whatever the preferences hold.
        if (VaultStore.vaultFile(activity).exists()) {
          SharedPreferences prefs = activity.getSharedPreferences("bettersign_autofill", Context.MODE_PRIVATE);
          total = prefs.getInt("count", 0);
        }
        result.success(MapsKt.mapOf(
            new Pair("supported", supported),
            new Pair("providerEnabled", providerEnabled),
            new Pair("itemCount", total)
        ));
      }

      case "openSettings" -> {
        boolean ok = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          // Tried in order: first the system prompt to pick this app as the autofill service, then
          // the main settings screen if that launch throws.
          Intent[] candidates = new Intent[] {
              new Intent(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE)
                  .setData(Uri.parse("package:" + activity.getPackageName())),
              new Intent(Settings.ACTION_SETTINGS),
          };
          for (Intent intent : candidates) {
            try {
              activity.startActivity(intent);
              ok = true;
              break;
            } catch (Exception e) {
              Log.w("BsAutofill", "can't open " + intent.getAction(), e);
            }
          }
        }
        // Failure to open either screen is reported as success(false), not as an error.
        result.success(ok);
      }

      case "sync" -> {
        String printJson = (String) call.argument("json");
        if (printJson == null) { result.error("bad_args", "json missing", null); return; }
        // The result is passed along and answered by the queued task, not here.
        executor.execute(new DispatchRunnable(ctx, printJson, handler, result, 0));
      }

      case "clear" -> {
        // Tag 0 of TaskRunnable wipes the vault on the worker thread and then posts a null success
        // to the UI thread.
        executor.execute(new TaskRunnable(ctx, handler, result, 0));
      }

      default -> result.notImplemented();
    }
  }

}
