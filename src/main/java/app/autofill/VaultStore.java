package app.autofill;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;
import android.util.Log;

import org.json.JSONArray;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The autofill vault: the logins synced from the app, a JSON array of
 * {id, origins: [..], match, username, password}, kept AES-GCM encrypted with a key in
 * AndroidKeyStore. The file holds the IV length (one byte), the IV, then the ciphertext.
 */
public final class VaultStore {
    public static final VaultStore INSTANCE = new VaultStore();

    private static final String KEY_ALIAS = "bettersign_autofill_vault";
    private static final String PREFS = "bettersign_autofill";

    private VaultStore() {
    }

    public static File vaultFile(Context context) {
        // The key never leaves this device, so a backed-up copy could not be read anyway.
        return new File(context.getNoBackupFilesDir(), "autofill_vault");
    }

    /**
     * Replaces the vault with the given JSON under a new key. Runs off the main thread.
     */
    public void save(Context context, String json) throws Exception {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        if (keyguard == null || !keyguard.isDeviceSecure()) {
            throw new ScreenLockException("Set a screen lock on this device to use AutoFill.");
        }
        // Anything but a JSON array is refused before a key is made or the old vault touched.
        int count = new JSONArray(json).length();

        // A new key per sync also replaces a key the keystore no longer accepts.
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256);
        if (Build.VERSION.SDK_INT >= 28) {
            // Usable only while the device is unlocked; the prompt guards each read.
            spec.setUnlockedDeviceRequired(true);
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(spec.build());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
        byte[] iv = cipher.getIV();
        byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));

        // AtomicFile keeps the old vault whole if the write fails halfway.
        AtomicFile file = new AtomicFile(vaultFile(context));
        FileOutputStream out = file.startWrite();
        try {
            out.write(iv.length);
            out.write(iv);
            out.write(sealed);
            file.finishWrite(out);
        } catch (IOException e) {
            file.failWrite(out);
            throw e;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("count", count).commit();
        clearCache();
    }

    /**
     * A cipher set up to decrypt the vault file, for the unlock prompt to authorise.
     */
    public Cipher getDecryptCipher(Context context) throws Exception {
        File file = vaultFile(context);
        if (!file.exists()) {
            throw new LockedException("AutoFill isn't set up yet. Open the app to sync your logins.");
        }
        byte[] iv;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            iv = new byte[in.readUnsignedByte()];
            in.readFully(iv);
        } catch (EOFException e) {
            throw new LockedException("AutoFill can't read your saved logins. Open the app to sync them again.");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        try {
            if (key == null) {
                throw new InvalidKeyException("no vault key");
            }
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        } catch (InvalidKeyException e) {
            // A missing key, or one the keystore invalidated, leaves the vault unreadable.
            throw new LockedException("AutoFill was locked. Open the app to sync your logins again.");
        }
        return cipher;
    }

    /**
     * Removes the vault file, its key, the stored count and the cached logins. Never throws, so
     * the clear call always gets its reply.
     */
    public void wipe(Context context) {
        new AtomicFile(vaultFile(context)).delete();
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(KEY_ALIAS);
        } catch (Exception e) {
            Log.w("BsAutofill", "vault key not removed", e);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("count").commit();
        clearCache();
    }

    private static void clearCache() {
        synchronized (SharedState.instance) {
            SharedState.cachedItems = null;
            SharedState.lastTimestamp = 0L;
        }
    }
}
