/*
 * Callback contract for a key operation: success with the key bytes, or an error code and message.
 */
package app.securekey;

public interface KeyResultListener {
    void success(byte[] key);
    void error(String code, String message);
}
