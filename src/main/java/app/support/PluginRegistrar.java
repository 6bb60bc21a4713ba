package app.support;

import app.securekey.SecureKeyPlugin;

import engine.FlutterEngine;

/**
 * The generated plugin registrant: adds each plugin this app bundles to the engine.
 */
public final class PluginRegistrar {
    private PluginRegistrar() {
    }

    public static void registerGeneratedPlugins(FlutterEngine engine) {
        engine.getPlugins().add(new SecureKeyPlugin());
    }
}
