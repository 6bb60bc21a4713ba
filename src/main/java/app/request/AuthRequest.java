package app.request;

import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import app.securekey.AuthRequired;
import app.securekey.KeyInvalidated;
import app.securekey.KeyReady;
import app.securekey.SecureKeyError;
import app.securekey.SecureKeyStore;

/**
 * One device-key operation that can be run again after the user confirms the device credential.
 * Only kind 5 is built: sign the data with the device key.
 */
public final class AuthRequest {
    public final String alias;
    public final byte[] data;

    public AuthRequest(int kind, String alias, byte[] data) {
        this.alias = alias;
        this.data = data;
    }

    // Never throws: every failure becomes an outcome the caller answers with.
    public Object invoke() {
        try {
            return new KeyReady(SecureKeyStore.signData(alias, data));
        } catch (UserNotAuthenticatedException e) {
            // The key's validity window has no unlock in it; the caller prompts and retries.
            return new AuthRequired("the device key is still locked after the device credential was confirmed");
        } catch (KeyPermanentlyInvalidatedException e) {
            return new KeyInvalidated(e.getMessage());
        } catch (Exception e) {
            return new SecureKeyError(e.getMessage());
        }
    }
}
