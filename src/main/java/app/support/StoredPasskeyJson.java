package app.support;

import android.util.Base64;

import app.passkey.StoredPasskey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads back one passkey record as PasskeyUtils.saveCredentials writes it: the id and user handle
 * as unpadded URL-safe Base64 (flags 11), the rest as plain values.
 */
public final class StoredPasskeyJson {

    public static StoredPasskey fromJson(JSONObject obj) throws JSONException {
        return new StoredPasskey(
                Base64.decode(obj.getString("credId"), 11),
                obj.getString("rpId"),
                Base64.decode(obj.getString("userHandle"), 11),
                obj.getString("label"),
                obj.getString("alias"),
                obj.getBoolean("strongBox"),
                obj.getLong("created"));
    }
}
