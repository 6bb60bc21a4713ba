// Stand-in for the credentials library's public-key get option: the WebAuthn request JSON and the clientDataHash a
// privileged caller supplies.
package publickey;

public final class PublicKeyRequest {
    public final String requestJson;
    public final byte[] clientDataHash;

    public PublicKeyRequest(String requestJson, byte[] clientDataHash) {
        this.requestJson = requestJson;
        this.clientDataHash = clientDataHash;
    }
}
