// Stand-in for the credentials library's begin-get password option (c2.g_2 holds the allowed usernames).
package app.credentials;

import java.util.Set;

public final class PasswordOption extends c2.g_2 {
    public PasswordOption(String id, Set<String> allowedUsernames) {
        super(id, allowedUsernames);
    }
}
