/*
 * Exercises the passkey feature end to end under Robolectric. It first drives the webauthn method
 * channel the way Dart would, to create, list and delete a key. The sign-in test asks the
 * credential provider service for entries and takes the PendingIntent out of the entry's slice. It
 * then replays that intent with a full GetCredentialRequest into GetPasskeyActivity, as Credential
 * Manager does, and serves a privileged-apps allowlist that lists the calling browser's
 * certificate. After confirming the prompt, it verifies the returned ECDSA signature with the
 * public key from creation, then checks that an unlisted caller, an rpId mismatch, a short hash
 * and a cancelled prompt are each rejected.
 */
package com.velnelia.bettersign.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.slice.SliceItem;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CredentialEntry;
import android.service.credentials.CredentialProviderService;
import android.service.credentials.GetCredentialRequest;
import android.util.Base64;

import app.passkey.PasskeyUtils;

import com.velnelia.bettersign.HostStandIns;
import com.velnelia.bettersign.MainActivity;

import dart.DartMessenger;
import dart.DartReply;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasskeysTest {
    /**
     * The credential type string used by both the begin-get options and the full request; the
     * provider matches options on it.
     */
    static final String PK = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    /**
     * The single signing certificate that caller() gives every CallingAppInfo. The allowlist
     * fingerprint below is hashed from these same bytes, so a listed package always matches its
     * actual signer.
     */
    static final Signature CERT = new Signature(new byte[] {1, 2, 3, 4});
    DartMessenger dart;

    /**
     * Runs before each test, so every test starts from a freshly set-up MainActivity.
     */
    @Before
    public void launch() {
        HostStandIns.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messenger is used as a DartMessenger so the tests can inject channel calls as if
        // they came from Dart.
        dart = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
    }

    /**
     * Replies can complete asynchronously, so the main looper is idled up to 100 times until the
     * reply is done. After that the reply is returned either way, so an unfinished call shows up
     * as a failed assertion on its value.
     */
    DartReply call(String method, Object args) throws Exception {
        DartReply reply = dart.callFromDart("bettersign/webauthn", method, args);
        for (int i = 0; i < 100 && !reply.done; i++) shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> createKey() throws Exception {
        // The returned map supplies the credId, x and y that later assertions and the signature
        // check compare against.
        return (Map<String, Object>) call("createKey", Map.of("rpId", "example.com", "userHandle", "dXNlcg", "label", "Alice")).value;
    }

    @Test
    public void createListDelete() throws Exception {
        Map<String, Object> created = createKey();
        List<?> keys = (List<?>) call("listKeys", null).value;
        assertEquals(1, keys.size());
        Map<?, ?> listed = (Map<?, ?>) keys.get(0);
        assertEquals(created.get("credId"), listed.get("credId"));
        assertEquals("Alice", listed.get("label"));
        // A 32-byte P-256 coordinate in unpadded base64url takes ceil(32 × 4 / 3) = 43 characters,
        // which is why both x and y must be 43 long.
        assertEquals(43, ((String) listed.get("x")).length());
        assertEquals(43, ((String) listed.get("y")).length());
        assertEquals(created.get("x"), listed.get("x"));
        // Each load reads the key afresh; the two reads are still the same passkey.
        assertEquals(PasskeyUtils.loadCredentials(RuntimeEnvironment.getApplication()),
                PasskeyUtils.loadCredentials(RuntimeEnvironment.getApplication()));
        // Deleting reports whether a key was removed: true the first time and false for the same
        // id again, with no error on the repeat.
        assertEquals(true, call("deleteKey", Map.of("credId", created.get("credId"))).value);
        assertTrue(((List<?>) call("listKeys", null).value).isEmpty());
        assertEquals(false, call("deleteKey", Map.of("credId", created.get("credId"))).value);

        // An absent rpId comes back as an error reply with a code and message, not as an exception
        // thrown from call().
        DartReply missing = call("createKey", Map.of("userHandle", "dXNlcg"));
        assertEquals("webauthn", missing.code);
        assertEquals("rpId required", missing.message);
    }

    /**
     * Every caller carries an https origin, so the allowlist check applies to it; only the package
     * name differs between callers.
     */
    static CallingAppInfo caller(String pkg) {
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {CERT});
        return new CallingAppInfo(pkg, signing, "https://example.com");
    }

    /**
     * Builds the option bundle under the credentials library's keys: request JSON holding only
     * rpId, plus a clientDataHash that the begin-get options below leave null.
     */
    static Bundle query(String rpId, byte[] clientDataHash) {
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"rpId\":\"" + rpId + "\"}");
        data.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH", clientDataHash);
        return data;
    }

    /** What Credential Manager does when the user picks the entry: the entry's intent plus the full request. */
    static GetPasskeyActivity pick(Intent entry, String caller, String rpId, byte[] clientDataHash) {
        // The query goes into one public-key option, and the request is attached to a copy of the
        // entry intent. setup() starts the activity at once, so it begins handling the request
        // before pick returns.
        GetCredentialRequest request = new GetCredentialRequest(caller(caller),
                List.of(new CredentialOption(PK, query(rpId, clientDataHash), new Bundle(), false)));
        return Robolectric.buildActivity(GetPasskeyActivity.class,
                new Intent(entry).putExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_REQUEST, request)).setup().get();
    }

    /** Idles until the activity finishes (null) or shows a prompt other than before. */
    static AlertDialog await(GetPasskeyActivity activity, AlertDialog before) throws InterruptedException {
        // Bounded to 2000 rounds with a 10 ms sleep each, about 20 s plus idling; the sleep gives
        // work off the main thread time to post back. ShadowAlertDialog keeps the latest dialog
        // across activities, so comparing against before skips an earlier activity's prompt.
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != before) return dialog;
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Reads the exception the activity put in its result intent; the tests call this only where a
     * failure is expected.
     */
    static String error(GetPasskeyActivity activity) {
        return shadowOf(activity).getResultIntent().getSerializableExtra(
                CredentialProviderService.EXTRA_GET_CREDENTIAL_EXCEPTION, GetCredentialException.class).getMessage();
    }

    @Test
    public void signInThroughCredentialManager() throws Exception {
        Map<String, Object> created = createKey();
        BsCredentialProviderService service = Robolectric.buildService(BsCredentialProviderService.class).create().get();
        BeginGetCredentialResponse[] begun = new BeginGetCredentialResponse[1];
        // Two options, one for example.com, where the key lives, and one for other.com, which has
        // none; only the first should produce an entry.
        service.onBeginGetCredential(new BeginGetCredentialRequest.Builder().setCallingAppInfo(caller("com.browser"))
                .addBeginGetCredentialOption(new BeginGetCredentialOption("mine", PK, query("example.com", null)))
                .addBeginGetCredentialOption(new BeginGetCredentialOption("other", PK, query("other.com", null))).build(),
                new CancellationSignal(), new OutcomeReceiver<>() {
                    public void onResult(BeginGetCredentialResponse response) { begun[0] = response; }
                    public void onError(GetCredentialException e) { throw new AssertionError(e); }
                });
        assertEquals(1, begun[0].getCredentialEntries().size());
        CredentialEntry entry = begun[0].getCredentialEntries().get(0);
        assertEquals("mine", entry.getBeginGetCredentialOptionId());
        PendingIntent pending = null;
        String texts = "";
        // The slice holds the PendingIntent as an "action" item and display strings as "text"
        // items. Joining them with ";" makes "Alice;" match a whole text item that ends with the
        // label.
        for (SliceItem item : entry.getSlice().getItems()) {
            if (item.getFormat().equals("action")) pending = item.getAction();
            if (item.getFormat().equals("text")) texts += item.getText() + ";";
        }
        assertTrue(texts, texts.contains("Alice;"));
        // Recovers the intent the provider packed into the PendingIntent, so pick() can replay it
        // the way the system would.
        Intent entryIntent = shadowOf(pending).getSavedIntent();

        // Upper-case, colon-separated hex of SHA-256 over CERT, the form the allowlist uses; bytes
        // 0x0a, 0xff would read "0A:FF".
        byte[] fingerprint = MessageDigest.getInstance("SHA-256").digest(CERT.toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : fingerprint) hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
        File document = File.createTempFile("apps", ".json");
        document.deleteOnExit();
        Files.writeString(document.toPath(), "{\"apps\":[{\"type\":\"android\",\"info\":{\"package_name\":\"com.browser\","
                + "\"signatures\":[{\"build\":\"release\",\"cert_fingerprint_sha256\":\"" + hex + "\"}]}}]}");
        // From here on, https requests to the allowlist host get this file, which lists
        // com.browser with CERT's fingerprint.
        allowlist.AllowlistServer.serve(document);

        // A real 32-byte digest; the short-hash case below uses 16 bytes instead.
        byte[] clientDataHash = MessageDigest.getInstance("SHA-256").digest("client data".getBytes());
        GetPasskeyActivity signIn = pick(entryIntent, "com.browser", "example.com", clientDataHash);
        AlertDialog prompt = await(signIn, null);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the activity finish signing and set its result before the
        // extras are read.
        shadowOf(Looper.getMainLooper()).idle();
        GetCredentialResponse response = shadowOf(signIn).getResultIntent().getParcelableExtra(
                CredentialProviderService.EXTRA_GET_CREDENTIAL_RESPONSE, GetCredentialResponse.class);
        JSONObject json = new JSONObject(response.getCredential().getData()
                .getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON"));
        assertEquals(created.get("credId"), json.getString("rawId"));
        JSONObject assertion = json.getJSONObject("response");
        // Follows the WebAuthn assertion rule: the signature covers authenticatorData followed by
        // clientDataHash, using SHA256withECDSA under the key rebuilt from x and y.
        java.security.Signature verify = java.security.Signature.getInstance("SHA256withECDSA");
        verify.initVerify(publicKey((String) created.get("x"), (String) created.get("y")));
        verify.update(Base64.decode(assertion.getString("authenticatorData"), Base64.URL_SAFE));
        verify.update(clientDataHash);
        assertTrue(verify.verify(Base64.decode(assertion.getString("signature"), Base64.URL_SAFE)));

        // com.evil is signed with the same CERT but is not listed in the allowlist, so the
        // activity finishes with an error and shows no new prompt.
        GetPasskeyActivity offList = pick(entryIntent, "com.evil", "example.com", clientDataHash);
        assertNull(await(offList, prompt));
        assertTrue(error(offList), error(offList).startsWith("Origin check failed"));
        // The error is read without awaiting, so this relies on the rpId check setting the result
        // during setup.
        GetPasskeyActivity mismatch = pick(entryIntent, "com.browser", "other.com", clientDataHash);
        assertEquals("rpId mismatch: other.com != example.com", error(mismatch));
        // A 16-byte hash fails the 32-byte rule for privileged callers before any prompt appears.
        GetPasskeyActivity shortHash = pick(entryIntent, "com.browser", "example.com", new byte[16]);
        assertNull(await(shortHash, prompt));
        assertEquals("Privileged caller did not supply a 32-byte clientDataHash", error(shortHash));

        GetPasskeyActivity cancelled = pick(entryIntent, "com.browser", "example.com", clientDataHash);
        // The negative button cancels the prompt; the result then carries an authentication error
        // and no credential response.
        await(cancelled, prompt).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(error(cancelled), error(cancelled).startsWith("Authentication error"));
        assertNull(shadowOf(cancelled).getResultIntent().getExtras().get(CredentialProviderService.EXTRA_GET_CREDENTIAL_RESPONSE));
    }

    /**
     * BigInteger(1, …) reads the decoded bytes as unsigned, so a coordinate whose first byte is
     * 0x80 or above is not turned negative.
     */
    static PublicKey publicKey(String x, String y) throws Exception {
        AlgorithmParameters p256 = AlgorithmParameters.getInstance("EC");
        p256.init(new ECGenParameterSpec("secp256r1"));
        ECPoint point = new ECPoint(new BigInteger(1, Base64.decode(x, Base64.URL_SAFE)),
                new BigInteger(1, Base64.decode(y, Base64.URL_SAFE)));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, p256.getParameterSpec(ECParameterSpec.class)));
    }
}
