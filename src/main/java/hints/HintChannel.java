package hints;

import com.velnelia.bettersign.MainActivity;

import messaging.BinaryMessenger;

/**
 * MainActivity builds this with the messenger, but nothing in the app shows a channel or method it
 * serves, so it registers nothing.
 */
public final class HintChannel {
    public HintChannel(MainActivity activity, BinaryMessenger messenger) {
    }
}
