// Stand-in for the credentials library's begin-get-credential response under its obfuscated name:
// X the credential entries, Y the actions, Z the authentication actions.
package a4;

import java.util.Collections;
import java.util.List;

public final class e_2 {
    public final List X;
    public final List Y;
    public final List Z;

    // Built with the entries alone (always null in the middle): the defaults mask (14) leaves the
    // actions and authentication actions empty.
    public e_2(List credentialEntries, Object unused, int defaults) {
        this.X = credentialEntries;
        this.Y = Collections.emptyList();
        this.Z = Collections.emptyList();
    }
}
