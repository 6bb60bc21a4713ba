package app.support;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The WebAuthn authentication response JSON a passkey sign-in hands back. Binary values are
 * base64url without padding. There is no clientDataJSON: a privileged caller sends only its hash
 * and keeps the JSON itself.
 */
public final class AssertionJson {

    public static String build(byte[] credId, byte[] authenticatorData, byte[] signature, byte[] userHandle)
            throws JSONException {
        String id = base64Url(credId);
        JSONObject response = new JSONObject()
                .put("authenticatorData", base64Url(authenticatorData))
                .put("signature", base64Url(signature))
                .put("userHandle", base64Url(userHandle));
        return new JSONObject()
                .put("id", id)
                .put("rawId", id)
                .put("type", "public-key")
                .put("response", response)
                .toString();
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
