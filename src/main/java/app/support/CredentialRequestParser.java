package app.support;

import android.os.Bundle;

import app.autofill.AutofillUtils;
import app.credentials.CredentialProviderHelper;

import java.util.ArrayList;
import java.util.List;

import publickey.PublicKeyRequest;

import requests.CredentialRequest;

/**
 * Reads the get request Credential Manager hands a provider before API 34, laid out like the
 * begin-get bundle PasswordCredentialActivity reads: caller keys, an option count, and each
 * option's type and data by index. Only public-key options are kept. Null without an option count.
 */
public final class CredentialRequestParser {

    public static CredentialRequest fromBundle(Bundle bundle) {
        String prefix = "androidx.credentials.provider.extra.EXTRA_BEGIN_GET_CREDENTIAL_OPTION_";
        int size = bundle.getInt(prefix + "SIZE", -1);
        if (size < 0) return null;
        List<PublicKeyRequest> options = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PublicKeyRequest option = CredentialProviderHelper.toPublicKeyRequest(
                    bundle.getString(prefix + "TYPE_" + i), bundle.getBundle(prefix + "CANDIDATE_QUERY_DATA_" + i));
            if (option != null) options.add(option);
        }
        return new CredentialRequest(8, options, AutofillUtils.parseCredentialRequest(bundle));
    }
}
