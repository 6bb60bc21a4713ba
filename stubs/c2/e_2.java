// Stand-in for the credentials library's platform converters under the names AuthFlowHandler and ResultHandler
// kind 0 call; CredentialProviderHelper does the work.
package c2;

import android.content.Intent;
import android.service.credentials.BeginGetCredentialResponse;

import app.credentials.CredentialProviderHelper;
import app.response.CredentialResponse;

import requests.GetCredentialResponse;

public final class e_2 {
    public static BeginGetCredentialResponse a(GetCredentialResponse response) {
        return CredentialProviderHelper.toResult(response);
    }

    public static void u(Intent intent, CredentialResponse response) {
        CredentialProviderHelper.setGetCredentialResponse(intent, response);
    }
}
