// Stand-in for the Flutter embedding's FlutterFragment (this host shows none).
package embedding;

import app.host.Fragment;

public class FlutterFragment extends Fragment {
    public Delegate delegate;

    /** Stand-in for the fragment's delegate: whether the engine it uses came from the host. */
    public static final class Delegate {
        public boolean isFlutterEngineFromHost;
    }
}
