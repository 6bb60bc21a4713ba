// Stand-in for the Flutter plugin API's FlutterPlugin.
package app.plugin;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);
}
