package app.channels;

import com.velnelia.bettersign.MainActivity;

import n3.l_2;

import x6.q_2;

/**
 * Registers the handler for scanned passkey QR links.
 */
public final class PasskeyQrChannel {
    // Pattern that scanned text must match before it is opened
    public static final g8.e_2 IGNORE_CASE_PATTERN = new g8.e_2(g8.f_2.IGNORE_CASE);
    public final MainActivity activity;

    public PasskeyQrChannel(MainActivity activity, l_2 messenger) {
        this.activity = activity;
        // The channel keeps the handler reachable, and the handler reaches this object through
        // host.
        new q_2(messenger, "bettersign/passkey_qr").b(new ChannelHandler(2, this));
    }
}
