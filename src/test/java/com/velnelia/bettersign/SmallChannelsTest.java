/*
 * Exercises three small platform channels through the messenger, called the way Dart calls them.
 * Each test launches MainActivity, takes the engine's messenger and the system clipboard, sends a
 * call, and waits on the main looper through Start.await. It then checks the reply's kind, value,
 * code or message. The clipboard test depends on state shared between calls: the clip written by
 * copySensitive is what clearIfUnchanged later compares and clears.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import dart.DartMessenger;
import dart.DartReply;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** bettersign/device_hints, bettersign/clipboard and bettersign/passkey_qr, called as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class SmallChannelsTest {
    private DartMessenger messenger;
    private ClipboardManager clipboard;

    @Before
    public void launch() {
        // setup() takes the activity through its launch lifecycle, so the engine and its channels
        // exist before any call is sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
        clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private DartReply call(String channel, String method, Object arguments) throws Exception {
        // The reply can finish after callFromDart returns, so await pumps the main looper until
        // handlers posted there have answered.
        DartReply reply = messenger.callFromDart(channel, method, arguments);
        Start.await(reply);
        return reply;
    }

    @Test
    public void deviceHintsAnswerNull() throws Exception {
        // Both hint methods must succeed with a null value, not answer with an error or
        // notImplemented.
        for (String method : new String[] {"phoneNumber", "email"}) {
            DartReply reply = call("bettersign/device_hints", method, null);
            assertEquals("success", reply.kind);
            assertNull(reply.value);
        }
    }

    @Test
    public void copySensitiveThenClearIfUnchanged() throws Exception {
        call("bettersign/clipboard", "copySensitive", Map.of("text", "s3cret"));
        ClipData clip = clipboard.getPrimaryClip();
        assertEquals("s3cret", clip.getItemAt(0).getText().toString());
        // The copied clip must carry the sensitive-content flag in its description extras, not
        // just the text.
        assertTrue(clip.getDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));
        // A matching text clears the clip and answers "cleared"; the next call then finds no clip
        // and answers "unknown".
        assertEquals("cleared", call("bettersign/clipboard", "clearIfUnchanged", Map.of("text", "s3cret")).value);
        assertFalse(clipboard.hasPrimaryClip());
        assertEquals("unknown", call("bettersign/clipboard", "clearIfUnchanged", Map.of("text", "s3cret")).value);

        call("bettersign/clipboard", "copySensitive", Map.of("text", "s3cret"));
        // A text that differs from the clip answers "changed" and leaves the copied secret in
        // place.
        assertEquals("changed", call("bettersign/clipboard", "clearIfUnchanged", Map.of("text", "other")).value);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void passkeyQrWithoutTextIsAnError() throws Exception {
        // With only this argument map, open must fail with the fixed code and message checked
        // below rather than succeed.
        DartReply reply = call("bettersign/passkey_qr", "open", Map.of("text", "FIDO:/123"));
        assertEquals("error", reply.kind);
        assertEquals("passkey_qr", reply.code);
        assertEquals("missing text", reply.message);
    }
}
