package app.autofill;

import android.content.Context;
import android.util.Log;

import app.auth.AuthResult;
import app.core.CryptoObject;
import app.support.AuthenticationCallback;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.crypto.Cipher;

/**
 * Ends the unlock prompt: on success reads the vault into AutofillEntry objects, caches them for a
 * short while and hands them to onReady; on an error or cancel hands a message to onError.
 */
public final class DecryptCallback extends AuthenticationCallback {
    // Long enough for a request that follows an unlock (pick, then get) to need no second prompt.
    private static final long CACHE_MILLIS = 5 * 60 * 1000L;

    public final Function1 onError;
    public final Context context;
    public final Function1 onReady;

    public DecryptCallback(Function1 onError, Context context, Function1 onReady) {
        this.onError = onError;
        this.context = context;
        this.onReady = onReady;
    }

    @Override
    public void onAuthenticationSucceeded(AuthResult result) {
        ArrayList<AutofillEntry> logins = new ArrayList<>();
        try {
            CryptoObject crypto = result.cryptoObject;
            // Below API 30 the prompt runs without a crypto object, so a fresh cipher is taken.
            Cipher cipher = crypto != null && crypto.cipher != null
                    ? crypto.cipher : VaultStore.INSTANCE.getDecryptCipher(context);
            byte[] data = Files.readAllBytes(VaultStore.vaultFile(context).toPath());
            int start = 1 + (data[0] & 0xff);
            JSONArray array = new JSONArray(new String(cipher.doFinal(data, start, data.length - start), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject login = array.getJSONObject(i);
                ArrayList<String> origins = new ArrayList<>();
                JSONArray originArray = login.optJSONArray("origins");
                for (int j = 0; originArray != null && j < originArray.length(); j++) {
                    origins.add(originArray.getString(j));
                }
                logins.add(new AutofillEntry(login.getString("id"), origins, login.optString("match"),
                        login.optString("username"), login.optString("password")));
            }
        } catch (LockedException e) {
            onError.invoke(e.getMessage());
            return;
        } catch (Exception e) {
            Log.w("BsAutofill", "vault unreadable", e);
            onError.invoke("AutoFill can't read your saved logins. Open the app to sync them again.");
            return;
        }
        synchronized (SharedState.instance) {
            SharedState.cachedItems = logins;
            SharedState.lastTimestamp = System.currentTimeMillis() + CACHE_MILLIS;
        }
        onReady.invoke(logins);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        onError.invoke(errString.toString());
    }
}
