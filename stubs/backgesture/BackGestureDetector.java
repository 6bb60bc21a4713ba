// Stand-in for the Flutter embedding's back-gesture channel handler. Dart sends this host nothing
// it acts on, so every call is answered as not implemented.
package backgesture;

import x6.m_2;
import x6.o_2;
import x6.p_2;

public final class BackGestureDetector implements o_2 {
    // Only kind 0, the back-gesture handler, is built.
    public BackGestureDetector(int kind) {
    }

    @Override
    public void onMethodCall(m_2 call, p_2 result) {
        ((d6.j) result).notImplemented();
    }
}
