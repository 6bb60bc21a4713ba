// Stand-in for the credentials library's credential: its type and data bundle.
package app.model;

import android.os.Bundle;

public final class Credential {
    public final String type;
    public final Bundle data;

    public Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
