// Stand-in for the credentials library's calling-app info: the package, the origin a privileged caller (a browser)
// gives, and its signing record.
package app.credentials;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CallerInfo {
    public final String packageName;
    public final String origin;
    public final CredentialRequest signing;

    public CallerInfo(String packageName, String origin, CredentialRequest signing, SigningInfo signingInfo) {
        this.packageName = packageName;
        this.origin = origin;
        this.signing = signing;
    }

    /**
     * The origin, if this caller's package with all its current signing certificates (SHA-256) is on the
     * privileged-apps allowlist; null when the caller gave no origin. IllegalStateException when it gave one but
     * isn't listed, IllegalArgumentException when the list can't be read.
     */
    public String getOrigin(String allowlistJson) {
        Set<String> listed = new HashSet<>();
        try {
            JSONArray apps = new JSONObject(allowlistJson).getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (!"android".equals(app.getString("type"))) continue;
                JSONObject info = app.getJSONObject("info");
                if (!info.getString("package_name").equals(packageName)) continue;
                JSONArray signatures = info.getJSONArray("signatures");
                for (int j = 0; j < signatures.length(); j++) {
                    listed.add(signatures.getJSONObject(j).getString("cert_fingerprint_sha256").toUpperCase(Locale.ROOT));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unreadable privileged-apps allowlist", e);
        }
        if (origin == null) return null;
        Set<String> current = fingerprints((List<?>) signing.allowCredentials);
        if (current.isEmpty() || !listed.containsAll(current)) {
            throw new IllegalStateException("Caller " + packageName + " is not a privileged app");
        }
        return origin;
    }

    // Colon-separated upper-case hex, the allowlist's form.
    private static Set<String> fingerprints(List<?> signatures) {
        Set<String> out = new HashSet<>();
        try {
            for (Object signature : signatures) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(((Signature) signature).toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    if (hex.length() > 0) hex.append(':');
                    hex.append(String.format("%02X", b));
                }
                out.add(hex.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
