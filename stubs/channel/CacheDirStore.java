// Stand-in for the Flutter plugin API's method channel, as the shared-files channel names it.
package channel;

import engine.BinaryMessenger;

public class CacheDirStore extends MethodChannel {
    public CacheDirStore(BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
