// Stand-in for androidx's ComponentActivity and its activity-result registry: register(key,
// contract, callback) answers a launcher; launching starts the contract's intent for a result, and
// the result, read by the contract, reaches the callback registered under that key.
package app.result;

import android.app.Activity;
import android.content.Intent;

import app.contracts.ActivityContract;
import app.credential.GetCredentialResponse;

import f.b_2;

import java.util.HashMap;
import java.util.Map;

public class ResultHolder extends Activity {
    public final Registry registry = new Registry();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!registry.dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final class Registry {
        // A key keeps its request code, so a result reaches whoever is registered under it now.
        private final Map<String, Integer> requestCodes = new HashMap<>();
        private final Map<String, Launcher> launchers = new HashMap<>();
        // Clear of the request codes the activities pick for themselves.
        private int nextRequestCode = 0x10000;

        public GetCredentialResponse register(String key, ActivityContract contract, b_2 callback) {
            Launcher launcher = new Launcher(key, contract, callback);
            launchers.put(key, launcher);
            requestCodes.computeIfAbsent(key, k -> nextRequestCode++);
            return launcher;
        }

        boolean dispatch(int requestCode, int resultCode, Intent data) {
            for (Map.Entry<String, Integer> entry : requestCodes.entrySet()) {
                if (entry.getValue() == requestCode) {
                    // A result for a key nobody is registered under any more is dropped.
                    Launcher launcher = launchers.get(entry.getKey());
                    if (launcher != null) {
                        launcher.callback.b(launcher.contract.parseResult(resultCode, data));
                    }
                    return true;
                }
            }
            return false;
        }

        private final class Launcher extends GetCredentialResponse {
            private final String key;
            private final ActivityContract contract;
            private final b_2 callback;

            Launcher(String key, ActivityContract contract, b_2 callback) {
                super(null);
                this.key = key;
                this.contract = contract;
                this.callback = callback;
            }

            @Override
            public void launch(Intent input) {
                if (launchers.get(key) != this) {
                    throw new IllegalStateException("Launching \"" + key + "\", which is not registered");
                }
                startActivityForResult(contract.createIntent(ResultHolder.this, input), requestCodes.get(key));
            }

            @Override
            public void unregister() {
                launchers.remove(key, this);
            }
        }
    }
}
