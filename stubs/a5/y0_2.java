// Stand-in for the credentials library's pre-API-34 entry writer under its obfuscated name. The
// host runs API 35, where responses go to the platform whole, so the flattened bundle is never
// written; the call only has to compile.
package a5;

import android.os.Bundle;

public final class y0_2 {
    public static void a(Object entry, Bundle bundle, int index) {
    }
}
