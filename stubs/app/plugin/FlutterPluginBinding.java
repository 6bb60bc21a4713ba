// Stand-in for the Flutter plugin API's engine binding: what a plugin gets from the engine.
package app.plugin;

import android.content.Context;

import app.messaging.BinaryMessenger;

public final class FlutterPluginBinding {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;

    public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
    }
}
