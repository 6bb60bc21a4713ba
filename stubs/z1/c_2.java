// Stand-in for the credentials library's credential data: the type and the bundle the password result hands to the platform.
package z1;

import android.os.Bundle;

public final class c_2 {
    public final String type;
    public final Bundle data;

    public c_2(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
