/*
 * Holds one stored passkey record as an immutable value with equality based on content.
 * credIdBase64 gives the credential id string that the channel uses as credId, and equals,
 * hashCode and toString treat both byte-array fields by content rather than by identity.
 */
package app.passkey;

import android.util.Base64;

import java.util.Arrays;

/**
 * A passkey kept on this device: credential id, relying party id, user handle,
 * label, key alias, whether the key lives in StrongBox, and its creation time.
 */
public final class StoredPasskey {
    public final byte[] credId;
    public final String rpId;
    public final byte[] userHandle;
    public final String label;
    public final String alias;
    public final boolean strongBox;
    public final long created;

    public StoredPasskey(byte[] credId, String rpId, byte[] userHandle, String label, String alias, boolean strongBox, long created) {
        this.credId = credId;
        this.rpId = rpId;
        this.userHandle = userHandle;
        this.label = label;
        this.alias = alias;
        this.strongBox = strongBox;
        this.created = created;
    }

    public final String credIdBase64() {
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        String encoded = Base64.encodeToString(this.credId, 11);
        // Throws NullPointerException if encoding returned null, so callers always get a non-null
        // string.
        encoded.getClass();
        return encoded;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only when all seven fields match, with credId and userHandle compared byte by
        // byte.
        if (this != other) {
            if (other instanceof StoredPasskey) {
                StoredPasskey that = (StoredPasskey)other;
                if (Arrays.equals(this.credId, that.credId) && this.rpId.equals(that.rpId) && Arrays.equals(this.userHandle, that.userHandle) && this.label.equals(that.label) && this.alias.equals(that.alias) && this.strongBox == that.strongBox && this.created == that.created) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using array content hashes so
        // the result agrees with equals.
        int result = Arrays.hashCode(this.credId) * 31;
        result = (result + this.rpId.hashCode()) * 31;
        result = (result + Arrays.hashCode(this.userHandle)) * 31;
        result = (result + this.label.hashCode()) * 31;
        result = (result + this.alias.hashCode()) * 31;
        return ((result + Boolean.hashCode(this.strongBox)) * 31 + Long.hashCode(this.created));
    }

    @Override
    public final String toString() {
        // Arrays print as element lists such as [1, 2, 3] instead of their identity.
        String credIdText = Arrays.toString(this.credId);
        String userHandleText = Arrays.toString(this.userHandle);
        return "StoredPasskey(credId=" + credIdText + ", rpId=" + this.rpId + ", userHandle=" + userHandleText + ", label=" + this.label + ", alias=" + this.alias + ", strongBox=" + this.strongBox + ", created=" + this.created + ")";
    }
}
