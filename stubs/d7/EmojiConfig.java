// Stand-in for the emoji library's configuration, built once for the application context.
package d7;

import android.content.Context;

public final class EmojiConfig {
    public final Context context;

    // flags carries the library's constructor marker; nothing reads it.
    public EmojiConfig(Context context, byte flags) {
        this.context = context;
    }
}
