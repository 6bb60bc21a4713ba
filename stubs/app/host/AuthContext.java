// Stand-in for androidx's FragmentActivity: the activity's lifecycle state and its fragment manager,
// on top of the ComponentActivity stand-in (the activity-result registry).
package app.host;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.result.ResultHolder;

public class AuthContext extends ResultHolder {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public FragmentManager fragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.state = Lifecycle.State.CREATED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.stateSaved = false;
        lifecycleRegistry.state = Lifecycle.State.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.stateSaved = false;
        lifecycleRegistry.state = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleRegistry.state = Lifecycle.State.STARTED;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager.stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleRegistry.state = Lifecycle.State.CREATED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.state = Lifecycle.State.DESTROYED;
    }

    /** Stand-in for androidx's LifecycleRegistry: the state the activity has reached. */
    public static final class LifecycleRegistry {
        public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    }
}
