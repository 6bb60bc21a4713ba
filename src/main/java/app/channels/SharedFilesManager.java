package app.channels;

import android.content.Intent;

import channel.MethodChannel;

import com.velnelia.bettersign.MainActivity;

import kotlin.text.Regex;

import messaging.BinaryMessenger;

import java.util.ArrayList;

public final class SharedFilesManager {
    public static final Regex FILENAME_SANITIZER = new Regex("[\\\\:\\u0000-\\u001f]");
    public boolean ready;
    public final MainActivity activity;
    public final MethodChannel channel;
    public final ArrayList pendingUris;

    public SharedFilesManager(MainActivity mainActivity, BinaryMessenger messenger) {
        this.activity = mainActivity;
        this.channel = new MethodChannel(messenger, "bettersign/shared-files");
        this.pendingUris = new ArrayList();
        this.channel.setMethodCallHandler(new ChannelHandler(4, this));
    }

    public final void handleIncomingIntent(Intent intent) {
        // Intents relaunched from history are ignored.
        if (intent == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }
        ArrayList sharedUris = SharedIntentCompat.getSharedUris(this.activity, intent);
        if (sharedUris.isEmpty()) {
            return;
        }
        intent.setAction("android.intent.action.MAIN");
        new Thread(new SharedFilesTask(this, sharedUris, 0)).start();
    }
}
