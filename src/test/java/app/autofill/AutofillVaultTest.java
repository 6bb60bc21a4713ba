/*
 * Drives the bettersign/autofill channel as Dart would, through a Robolectric MainActivity, and
 * checks what sync, status, clear and openSettings leave behind: the vault file, the key in
 * AndroidKeyStore, the stored item count and the exact messages VaultStore raises.
 */
package app.autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.velnelia.bettersign.HostStandIns;
import com.velnelia.bettersign.MainActivity;

import dart.DartMessenger;
import dart.DartReply;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutofillVaultTest {
    private static final String LOGINS = "[{\"id\":\"1\",\"origins\":[\"https://example.com\"],\"match\":\"domain\","
            + "\"username\":\"alice\",\"password\":\"pw1\"},{\"id\":\"2\",\"origins\":[\"https://b.example\"],"
            + "\"match\":\"exact\",\"username\":\"bob\",\"password\":\"pw2\"}]";
    private MainActivity activity;
    private DartMessenger messenger;

    @Before
    public void launch() {
        HostStandIns.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        messenger = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
    }

    /**
     * A reply can arrive after work on another thread, so each round idles the main looper and
     * sleeps 10 ms, for up to 500 rounds (about five seconds); an unfinished reply fails the test
     * under the method's name.
     */
    private DartReply call(String method, Object arguments) throws Exception {
        DartReply reply = messenger.callFromDart("bettersign/autofill", method, arguments);
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(reply.done ? 0 : 10);
        }
        assertTrue(method, reply.done);
        return reply;
    }

    private Object itemCount() throws Exception {
        return ((Map<?, ?>) call("status", null).value).get("itemCount");
    }

    /**
     * fail throws AssertionError, which is an Error, so the catch of Exception below lets it
     * through; the return null only satisfies the compiler.
     */
    private String lockedMessage() {
        try {
            VaultStore.INSTANCE.getDecryptCipher(activity);
            fail("vault should be unreadable");
            return null;
        } catch (LockedException e) {
            return e.getMessage();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void syncStatusAndClear() throws Exception {
        assertEquals("success", call("sync", Map.of("json", LOGINS)).kind);
        assertEquals(2, itemCount());
        File vault = VaultStore.vaultFile(activity);
        assertTrue(vault.exists());
        byte[] sealed = Files.readAllBytes(vault.toPath());
        // The first byte is the IV length, so with a 12-byte IV the ciphertext starts at offset
        // 13; reading it as a signed byte gives the right offset while that length is under 128.
        byte[] plain = VaultStore.INSTANCE.getDecryptCipher(activity).doFinal(sealed, sealed[0] + 1, sealed.length - sealed[0] - 1);
        assertEquals(LOGINS, new String(plain, StandardCharsets.UTF_8));

        assertEquals("success", call("clear", null).kind);
        assertEquals(0, itemCount());
        assertFalse(vault.exists());
        // Clear removed the file, so getDecryptCipher stops at its first check.
        assertEquals("AutoFill isn't set up yet. Open the app to sync your logins.", lockedMessage());
    }

    @Test
    public void syncRefusals() throws Exception {
        DartReply reply = call("sync", Map.of());
        assertEquals("bad_args", reply.code);
        // Malformed JSON fails in VaultStore.save before any key or file is made, and comes back
        // as autofill_error.
        reply = call("sync", Map.of("json", "{not an array"));
        assertEquals("autofill_error", reply.code);

        // Without a secure lock screen, save throws ScreenLockException before writing, so no
        // vault file exists afterwards.
        HostStandIns.setDeviceSecure(false);
        reply = call("sync", Map.of("json", LOGINS));
        assertEquals("no_screen_lock", reply.code);
        assertEquals("Set a screen lock on this device to use AutoFill.", reply.message);
        assertFalse(VaultStore.vaultFile(activity).exists());
    }

    @Test
    public void unreadableVaultIsLocked() throws Exception {
        call("sync", Map.of("json", LOGINS));
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Without its key entry, getKey returns null, which getDecryptCipher turns into the locked
        // message.
        keyStore.deleteEntry("bettersign_autofill_vault");
        assertEquals("AutoFill was locked. Open the app to sync your logins again.", lockedMessage());

        call("sync", Map.of("json", LOGINS));
        try (RandomAccessFile file = new RandomAccessFile(VaultStore.vaultFile(activity), "rw")) {
            // After a fresh sync, truncating to 5 bytes leaves the length byte naming a longer IV
            // than the four bytes left, so readFully hits end of file.
            file.setLength(5);
        }
        assertEquals("AutoFill can't read your saved logins. Open the app to sync them again.", lockedMessage());
    }

    @Test
    public void openSettingsAsksForThisAutofillService() throws Exception {
        assertEquals(true, call("openSettings", null).value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // openSettings answers true and starts the system's autofill-service picker with this
        // app's package URI.
        assertEquals(Settings.ACTION_REQUEST_SET_AUTOFILL_SERVICE, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
