/*
 * Lazily builds one EmojiConfig on the first getHelper call and returns that same object
 * afterwards. Locking on the instance lets concurrent first calls create only one. Later calls
 * ignore their context.
 */
package app.compat;

import android.content.Context;

import d7.EmojiConfig;

/*
 * Singleton class that lazily holds an EmojiConfig
 * */
public final class SharedHelperHolder {
    public static final SharedHelperHolder instance = new SharedHelperHolder();
    public EmojiConfig helper = null;

    public static EmojiConfig getHelper(Context paramContext)  {
        synchronized (instance) {
            if (instance.helper == null) {
                Context localContext = paramContext;
                // Prefers the application context and falls back to the given one when it has
                // none.
                if (paramContext.getApplicationContext() != null) {
                    localContext = paramContext.getApplicationContext();
                }

                instance.helper = new EmojiConfig(localContext, (byte) 0);
            }

            return instance.helper;
        }
    }
}
