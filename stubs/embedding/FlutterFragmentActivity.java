// Stand-in for the Flutter embedding's FlutterFragmentActivity: when created it makes the engine,
// lets the app configure it, and attaches the engine's plugins to itself; when destroyed it
// detaches them from itself and from the engine.
package embedding;

import android.os.Bundle;

import activity.AuthContext;

import engine.FlutterEngine;

public class FlutterFragmentActivity extends AuthContext {
    // This host renders no Flutter UI, so no FlutterFragment is ever set.
    public FlutterFragment flutterFragment;
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().attachToActivity(this);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        flutterEngine.getPlugins().detachFromActivity();
        flutterEngine.getPlugins().removeAll();
        super.onDestroy();
    }
}
