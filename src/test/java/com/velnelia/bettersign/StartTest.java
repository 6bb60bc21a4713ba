/*
 * Checks that launching MainActivity registers every channel and attaches the secure key plugin to
 * the activity. It also checks that destroying the activity detaches the plugin. Each channel is
 * probed with a known method and with an unknown one. The messenger answers notImplemented for
 * unregistered channels too, so only a reply other than notImplemented to the known method shows a
 * handler exists.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.securekey.SecureKeyStore;

import dart.DartMessenger;
import dart.DartReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static DartReply call(DartMessenger messenger, String channel, String method, Object arguments) throws Exception {
        DartReply reply = messenger.callFromDart(channel, method, arguments);
        Start.await(reply);
        return reply;
    }

    @Test
    public void launchRegistersEveryChannelAndAttachesThePlugin() throws Exception {
        HostStandIns.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartMessenger messenger = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
        // A known method proves the handler is there (an unknown channel also answers notImplemented).
        String[][] known = {
            {"bettersign/device_hints", "email"},
            {"bettersign/webauthn", "isSupported"},
            {"bettersign/clipboard", "clearIfUnchanged"},
            {"bettersign/autofill", "status"},
            {"bettersign/passkey_qr", "open"},
            {"bettersign/shared-files", "ready"},
            {"app_scaffold/secure_key", "backendLabel"},
        };
        for (String[] channel : known) {
            // Called with null arguments, the known method may answer success or error; only
            // notImplemented fails the check.
            assertNotEquals(channel[0], "notImplemented", call(messenger, channel[0], channel[1], null).kind);
            assertEquals(channel[0], "notImplemented", call(messenger, channel[0], "noSuchMethod", null).kind);
        }
        // While it lives, the store must hold this exact activity instance.
        assertSame(activity, SecureKeyStore.currentActivity);

        controller.pause().stop().destroy();
        // Destroying the activity must clear the store's reference.
        assertNull(SecureKeyStore.currentActivity);
        // After destroy, the secure key channel answers notImplemented, so its handler goes away
        // with the activity.
        assertEquals("notImplemented", call(messenger, "app_scaffold/secure_key", "backendLabel", null).kind);
    }
}
