/*
 * Keeps the activity used to launch passkey links and registers the passkey QR method channel. Its
 * open calls go to a kind-2 ChannelHandler, which checks the text against the pattern and tries
 * candidate links.
 */
package app.channels;

import channel.MethodChannel;

import com.velnelia.bettersign.MainActivity;

import engine.BinaryMessenger;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class PasskeyQrChannel {
    // Pattern that scanned text must match before it is opened
    public static final Regex IGNORE_CASE_PATTERN = new Regex("", RegexOption.IGNORE_CASE);
    public final MainActivity activity;

    public PasskeyQrChannel(MainActivity activity, BinaryMessenger messenger) {
        this.activity = activity;
        new MethodChannel(messenger, "bettersign/passkey_qr").setMethodCallHandler(new ChannelHandler(2, this));
    }
}
