/*
 * Acts as a relay with no UI. On first creation it collects the shared URIs with
 * SharedIntentCompat and rebuilds them as a multi-item intent that grants MainActivity read
 * access. It finishes whether or not anything was forwarded.
 */
package com.velnelia.bettersign;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.channels.SharedFilesManager;
import app.channels.SharedIntentCompat;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

/**
 * Receives content from the Android share sheet and forwards the shared URIs
 * to [MainActivity] as an `ACTION_SEND_MULTIPLE` intent, then finishes.
 */
public final class ShareTargetActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = this.getIntent();
        // A non-null bundle means the activity is being recreated from saved state; skipping that
        // case keeps one share from being forwarded twice.
        if (bundle == null && intent != null) {
            Regex sanitizer = SharedFilesManager.FILENAME_SANITIZER;
            ArrayList uris=SharedIntentCompat.getSharedUris(this, intent);

            if (!uris.isEmpty()) {
                // ClipData carries the URIs so FLAG_GRANT_READ_URI_PERMISSION covers each of them;
                // the first URI opens the clip and the rest are appended in order.
                ClipData clip = ClipData.newRawUri("", (Uri) uris.get(0));

                for (Uri uri : (List<Uri>) CollectionsKt.drop(uris, 1)) {
                    clip.addItem(new ClipData.Item(uri));
                }

                Intent forward = new Intent(this, MainActivity.class);
                forward.setAction("android.intent.action.SEND_MULTIPLE");
                String type = intent.getType();
                forward.setType(type);
                forward.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList(uris));
                forward.setClipData(clip);
                // SINGLE_TOP with CLEAR_TOP lets an existing MainActivity take the intent through
                // onNewIntent instead of a new instance starting.
                forward.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(forward);
                } catch (Exception e) {
                    Log.w("BsShare", "could not forward the shared files", e);
                }
            }
        }
        // Finishes on every path, including no URIs or a failed start.
        finish();
    }
}
