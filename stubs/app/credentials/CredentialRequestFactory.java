// Stand-in for the credentials library's signing-info reader: the caller's signers in CredentialRequest's slots
// (current signers, past certificates, -, -, several signers, has past certificates).
package app.credentials;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CredentialRequestFactory {
    public static CredentialRequest fromSigningInfo(SigningInfo info) {
        Signature[] history = info.hasMultipleSigners() ? null : info.getSigningCertificateHistory();
        return new CredentialRequest(listOf(info.getApkContentsSigners()), listOf(history), Collections.emptySet(), 0,
                info.hasMultipleSigners(), info.hasPastSigningCertificates());
    }

    private static List<Signature> listOf(Signature[] signatures) {
        return signatures == null ? Collections.emptyList() : Arrays.asList(signatures);
    }
}
