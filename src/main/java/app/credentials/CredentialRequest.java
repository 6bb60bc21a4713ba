/*
 * Immutable value object for a credential request's options: the allowed and excluded credential
 * lists, an extensions collection, a timeout and two flags, compared by value.
 */
package app.credentials;

import java.util.Collection;
import java.util.List;

public final class CredentialRequest {
    public final Object allowCredentials;
    public final Object excludeCredentials;
    public final Collection extensions;
    public final int timeout;
    public final boolean residentKey;
    public final boolean strict;

    public CredentialRequest(List allowCredentials, List excludeCredentials, Collection collection, int timeout, boolean residentKey, boolean strict) {
        super();
        this.allowCredentials = allowCredentials;
        this.excludeCredentials = excludeCredentials;
        this.extensions = collection;
        this.timeout = timeout;
        this.residentKey = residentKey;
        this.strict = strict;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CredentialRequest) {
            var req = (CredentialRequest) other;
            // Equality and hashing call methods on the three reference fields, so both require
            // them to be non-null; lists compare by content, so two requests built from equal
            // lists are equal.
            return allowCredentials.equals(req.allowCredentials) &&
                    excludeCredentials.equals(req.excludeCredentials) &&
                    extensions.equals(req.extensions) &&
                    timeout == req.timeout &&
                    residentKey == req.residentKey &&
                    strict == req.strict;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The 31-multiplier chain follows the field order that equals compares, so equal requests
        // always produce equal hashes.
        int hash = allowCredentials.hashCode();
        hash = 31 * hash + excludeCredentials.hashCode();
        hash = 31 * hash + extensions.hashCode();
        hash = 31 * hash + timeout;
        hash = 31 * hash + Boolean.hashCode(residentKey);
        return 31 * hash + Boolean.hashCode(strict);
    }
}
