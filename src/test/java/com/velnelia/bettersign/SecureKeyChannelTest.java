/*
 * Drives MainActivity's secure-key method channel from the Dart side through the test messenger,
 * covering wrap and unwrap per alias and device-key ensure, sign and delete. Each test starts with
 * a fresh keystore and a secure lock screen, then launches the activity. call turns key-value
 * pairs into the argument map, sends it and drains the main looper so the reply is filled. For an
 * auth-bound key, signing goes through the device-credential activity and the reply stays pending
 * until its result arrives. Signatures are checked independently with the JDK's SunEC provider
 * against the public point returned by ensure.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.securekey.SecureKeyStore;

import dart.DartMessenger;
import dart.DartReply;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SecureKeyChannelTest {
    private static final byte[] MESSAGE = "sign me".getBytes();
    private MainActivity activity;
    private DartMessenger messenger;

    @Before
    public void launch() {
        // The keystore is replaced before launch, so keys from another test can't answer a call.
        HostStandIns.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
    }

    private DartReply call(String method, Object... keysAndValues) throws Exception {
        Map<String, Object> args = new HashMap<>();
        // Arguments come in key, value pairs: even indexes are keys and the following odd index is
        // the value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        DartReply reply = messenger.callFromDart("app_scaffold/secure_key", method, args);
        // The channel answers on the main thread, at once or after the confirmation's result.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * The message is compared only when one is given; null checks the kind and code alone.
     */
    private static void assertError(String code, String message, DartReply reply) {
        assertEquals("error", reply.kind);
        assertEquals(code, reply.code);
        if (message != null) {
            assertEquals(message, reply.message);
        }
    }

    private static boolean verifies(byte[] point, byte[] signature) throws Exception {
        AlgorithmParameters params = AlgorithmParameters.getInstance("EC", "SunEC");
        params.init(new ECGenParameterSpec("secp256r1"));
        // The point is 0x04 followed by the 32-byte X and the 32-byte Y, so bytes 1 to 32 are X
        // and 33 to 64 are Y.
        ECPoint w = new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(point, 33, 65)));
        // The JDK's SHA256withECDSA verifies a DER-encoded signature over the raw message, so the
        // channel must return that form.
        Signature verifier = Signature.getInstance("SHA256withECDSA", "SunEC");
        verifier.initVerify(KeyFactory.getInstance("EC", "SunEC")
                .generatePublic(new ECPublicKeySpec(w, params.getParameterSpec(ECParameterSpec.class))));
        verifier.update(MESSAGE);
        return verifier.verify(signature);
    }

    private static byte[] point(DartReply ensured) {
        // ensure answers with a map whose publicKey entry holds the point.
        return (byte[]) ((Map<?, ?>) ensured.value).get("publicKey");
    }

    @Test
    public void wrapUnwrapRoundTripsPerAliasAndRejectsAChangedBlob() throws Exception {
        byte[] plaintext = "secret".getBytes();
        byte[] wrapped = (byte[]) call("wrap", "plaintext", plaintext).value;
        assertArrayEquals(plaintext, (byte[]) call("unwrap", "wrapped", wrapped).value);
        byte[] other = (byte[]) call("wrap", "plaintext", plaintext, "wrapAlias", "other").value;
        assertArrayEquals(plaintext, (byte[]) call("unwrap", "wrapped", other, "wrapAlias", "other").value);
        // The alias picks the key: the default key can't open what the other one wrapped.
        assertError("secure_key_error", null, call("unwrap", "wrapped", other));
        // Flipping the low bit of the last byte must make unwrap fail, not return altered bytes.
        wrapped[wrapped.length - 1] ^= 1;
        assertError("secure_key_error", null, call("unwrap", "wrapped", wrapped));
        // requireAuth binds the key to the user: no wrap until the user has unlocked.
        assertError("secure_key_error", null, call("wrap", "plaintext", plaintext, "requireAuth", true, "wrapAlias", "bound"));
        // recordUnlock marks a recent unlock, after which the same auth-bound wrap succeeds and
        // unwraps under its alias.
        AndroidKeyStoreProvider.recordUnlock();
        byte[] bound = (byte[]) call("wrap", "plaintext", plaintext, "requireAuth", true, "wrapAlias", "bound").value;
        assertArrayEquals(plaintext, (byte[]) call("unwrap", "wrapped", bound, "wrapAlias", "bound").value);
    }

    @Test
    public void deviceKeyEnsureSignDelete() throws Exception {
        byte[] point = point(call("deviceKeyEnsure"));
        // 65 bytes starting with 4 is an uncompressed P-256 point.
        assertEquals(65, point.length);
        assertEquals(4, point[0]);
        // A second ensure returns the existing key rather than making a new one.
        assertArrayEquals(point, point(call("deviceKeyEnsure")));
        assertTrue(verifies(point, (byte[]) call("deviceKeySign", "message", MESSAGE).value));
        // Delete reports true when a key was removed and false once none is left.
        assertEquals(true, call("deviceKeyDelete").value);
        assertEquals(false, call("deviceKeyDelete").value);
    }

    @Test
    public void signingWithAnAuthBoundKeyGoesThroughTheDeviceCredential() throws Exception {
        HostStandIns.setDeviceSecure(false);
        // Without a secure lock screen, an auth-bound key can't be created.
        assertError("no_device_credential", null, call("deviceKeyEnsure", "requireAuth", true));
        HostStandIns.setDeviceSecure(true);
        byte[] point = point(call("deviceKeyEnsure", "requireAuth", true));
        // With no activity attached, no prompt can be shown, so signing fails at once.
        SecureKeyStore.attachActivity(null);
        assertError("auth_cancelled", "the key needs authentication, but no activity can show a prompt",
                call("deviceKeySign", "message", MESSAGE));
        SecureKeyStore.attachActivity(activity);

        ShadowActivity shadow = shadowOf(activity);
        DartReply cancelled = call("deviceKeySign", "message", MESSAGE);
        // Not done yet: the channel has started the credential confirmation and is waiting for its
        // result.
        assertFalse(cancelled.done);
        // The cancelled result goes to the intent the channel started; draining the looper lets
        // the channel reply with the error.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertError("auth_cancelled", "the device credential wasn't confirmed", cancelled);

        DartReply signed = call("deviceKeySign", "message", MESSAGE);
        assertFalse(signed.done);
        // The unlock is recorded before RESULT_OK, so the key is usable when the channel signs
        // after confirmation; the signature must verify against the point from ensure.
        AndroidKeyStoreProvider.recordUnlock();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verifies(point, (byte[]) signed.value));
    }
}
