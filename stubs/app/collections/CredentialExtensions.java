// Stand-in for kotlin.collections.EmptySet (a request with no extensions).
package app.collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class CredentialExtensions {
    public static final Set INSTANCE = SetsKt.emptySet();

    private CredentialExtensions() {
    }
}
