/*
 * Drives the password side of the credential provider the way the system does. sync pushes logins
 * through the bettersign/autofill channel, and beginGet calls
 * BsCredentialProviderService.onBeginGetCredential. The returned slices carry PendingIntents whose
 * saved intents launch PasswordCredentialActivity. The steps run in a fixed order: begin-get
 * offers only an unlock action, and unlock returns the credential entries. Unlock asks for a
 * dialog confirmation, except within the cached window after a recent unlock. Launching an entry's
 * intent then returns that login's username and password.
 */
package com.velnelia.bettersign.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.credentials.Credential;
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

import com.velnelia.bettersign.HostStandIns;
import com.velnelia.bettersign.MainActivity;
import com.velnelia.bettersign.passkey.BsCredentialProviderService;

import dart.DartMessenger;
import dart.DartReply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordCredentialActivityTest {
    private static final String CALLER = "com.zeta.shop";
    /**
     * The application context supplies this app's own package name and locates the vault file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Syncs the logins through the channel, as the Dart side does. */
    private static void sync(String json) throws Exception {
        // A fresh MainActivity is built so the autofill channel is registered before the sync
        // call.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartReply reply = ((DartMessenger) main.getFlutterEngine().dartExecutor.binaryMessenger)
                .callFromDart("bettersign/autofill", "sync", Map.of("json", json));
        // Waits up to 500 rounds of 10 ms; if the reply never finishes, the kind check below
        // fails.
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("success", reply.kind);
    }

    private static String login(String id, String origin, String username) {
        return "{\"id\":\"" + id + "\",\"origins\":[\"" + origin + "\"],\"match\":\"domain\",\"username\":\""
                + username + "\",\"password\":\"pw-" + username + "\"}";
    }

    private static BeginGetCredentialRequest request(String caller, String... allowedUsers) {
        // The calling app info is given a signing record with one fixed signature.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {new Signature(new byte[] {1, 2, 3})});
        Bundle query = new Bundle();
        // The allowed-user list is added only when usernames are passed, so a request without them
        // sets no restriction.
        if (allowedUsers.length > 0) {
            query.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", new ArrayList<>(List.of(allowedUsers)));
        }
        return new BeginGetCredentialRequest.Builder()
                .setCallingAppInfo(new CallingAppInfo(caller, signing))
                .addBeginGetCredentialOption(new BeginGetCredentialOption("pw", Credential.TYPE_PASSWORD_CREDENTIAL, query))
                .build();
    }

    /** Calls the provider as the system does. */
    private static BeginGetCredentialResponse beginGet(BeginGetCredentialRequest request) {
        BeginGetCredentialResponse[] out = new BeginGetCredentialResponse[1];
        // A new service instance is created for each call. onError throws, so any provider error
        // fails the test.
        Robolectric.buildService(BsCredentialProviderService.class).create().get().onBeginGetCredential(
                request, new CancellationSignal(), new OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>() {
                    @Override public void onResult(BeginGetCredentialResponse response) { out[0] = response; }
                    @Override public void onError(GetCredentialException e) { throw new AssertionError(e); }
                });
        // out[0] is read right after the call returns, so it is null unless onResult ran
        // synchronously.
        return out[0];
    }

    /** The intent of the PendingIntent a slice carries. */
    private static Intent intentOf(Slice slice) {
        for (SliceItem item : slice.getItems()) {
            // Returns the saved intent of the first action-format item in the slice.
            if (item.getFormat().equals(SliceItem.FORMAT_ACTION)) return shadowOf(item.getAction()).getSavedIntent();
        }
        return null;
    }

    /** The slice's text under a hint ending in hintEnd. */
    private static String text(Slice slice, String hintEnd) {
        for (SliceItem item : slice.getItems()) {
            // Only each item's first hint is compared, and only its ending.
            if (item.getFormat().equals(SliceItem.FORMAT_TEXT) && item.getHints().get(0).endsWith(hintEnd)) {
                return String.valueOf(item.getText());
            }
        }
        return null;
    }

    private static Activity launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(PasswordCredentialActivity.class, intent).setup().get();
        // Idling lets the activity show its dialog or post its result before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fires the unlock entry with the request the system fills in; the user authenticates when prompted. */
    private static BeginGetCredentialResponse unlock(Intent unlockIntent, BeginGetCredentialRequest request, boolean prompt) {
        // The unlock intent is copied and given the begin-get request as an extra, as the system
        // does when the entry fires.
        Activity activity = launch(new Intent(unlockIntent).putExtra(CredentialProviderService.EXTRA_BEGIN_GET_CREDENTIAL_REQUEST, request));
        if (prompt) {
            // While the prompt is open the activity has set no result yet.
            assertNull(shadowOf(activity).getResultIntent());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(
                CredentialProviderService.EXTRA_BEGIN_GET_CREDENTIAL_RESPONSE, BeginGetCredentialResponse.class);
    }

    private static List<String> titles(BeginGetCredentialResponse response) {
        List<String> titles = new ArrayList<>();
        // Each title is the username text of the entry's slice.
        for (CredentialEntry entry : response.getCredentialEntries()) titles.add(text(entry.getSlice(), "SLICE_HINT_USER_NAME"));
        return titles;
    }

    @Test
    public void unlockListsTheCallersLoginsFirstAndGetReturnsTheChosenOne() throws Exception {
        HostStandIns.install();
        // bob's origin is the caller's own app package; alice and carol are web logins.
        sync("[" + login("1", "https://alpha.example", "alice") + "," + login("2", "android://" + CALLER, "bob") + ","
                + login("3", "https://beta.example", "carol") + "]");

        BeginGetCredentialRequest request = request(CALLER);
        BeginGetCredentialResponse offered = beginGet(request);
        // Before unlock the provider offers one authentication action and no credential entries.
        assertEquals(1, offered.getAuthenticationActions().size());
        assertEquals(0, offered.getCredentialEntries().size());
        Intent unlockIntent = intentOf(offered.getAuthenticationActions().get(0).getSlice());

        BeginGetCredentialResponse listed = unlock(unlockIntent, request, true);
        // bob comes first because his origin is the calling app; alice and carol follow in sync
        // order.
        assertEquals(List.of("bob", "alice", "carol"), titles(listed));

        // Get, with the logins unlocked a moment ago: the chosen entry's username and password.
        Intent get = intentOf(listed.getCredentialEntries().get(0).getSlice());
        Activity got = launch(get);
        assertEquals(Activity.RESULT_OK, shadowOf(got).getResultCode());
        Bundle data = shadowOf(got).getResultIntent().getParcelableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_RESPONSE,
                GetCredentialResponse.class).getCredential().getData();
        assertEquals("bob", data.getString("androidx.credentials.BUNDLE_KEY_ID"));
        assertEquals("pw-bob", data.getString("androidx.credentials.BUNDLE_KEY_PASSWORD"));

        // An id no longer in the vault: the get-credential exception.
        Activity removed = launch(new Intent(get).putExtra("bettersign.password.id", "gone"));
        GetCredentialException failure = (GetCredentialException) shadowOf(removed).getResultIntent()
                .getSerializableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_EXCEPTION);
        assertEquals("That login was removed.", failure.getMessage());

        // No mode: canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(launch(new Intent(context, PasswordCredentialActivity.class))).getResultCode());
    }

    @Test
    public void unlockEntryOnlyForOtherAppsWithSyncedLoginsAndListsAtMostThirtyAllowed() throws Exception {
        HostStandIns.install();
        StringBuilder logins = new StringBuilder();
        // Indices 10 through 40 make 31 logins, u10 to u40, each on its own host.
        for (int i = 10; i < 41; i++) logins.append(i == 10 ? "[" : ",").append(login("" + i, "https://h" + i + ".example", "u" + i));
        sync(logins + "]");

        // A request from this app's own package gets no unlock action.
        assertEquals(0, beginGet(request(context.getPackageName())).getAuthenticationActions().size());
        Bundle passkeyQuery = new Bundle();
        passkeyQuery.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"rpId\":\"h10.example\"}");
        // A passkey-only option, even one naming h10.example, also gets no unlock action.
        assertEquals(0, beginGet(new BeginGetCredentialRequest.Builder()
                .setCallingAppInfo(request(CALLER).getCallingAppInfo())
                .addBeginGetCredentialOption(new BeginGetCredentialOption("pk", "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", passkeyQuery))
                .build()).getAuthenticationActions().size());

        Intent unlockIntent = intentOf(beginGet(request(CALLER)).getAuthenticationActions().get(0).getSlice());
        List<String> all = titles(unlock(unlockIntent, request(CALLER), true));
        // 31 logins were synced but only 30 are listed, starting with u10.
        assertEquals(30, all.size());
        assertEquals("u10", all.get(0));
        // Within the cache's while the logins come without a prompt; allowed usernames narrow the list.
        assertEquals(List.of("u12", "u20"), titles(unlock(unlockIntent, request(CALLER, "u20", "u12", "nobody"), false)));

        // A count left behind without the vault file offers nothing.
        assertEquals(true, app.autofill.VaultStore.vaultFile(context).delete());
        assertEquals(0, beginGet(request(CALLER)).getAuthenticationActions().size());
    }
}
