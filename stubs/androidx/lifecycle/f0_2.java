// Stand-in for an androidx merged Runnable (kinds picked by number).
package androidx.lifecycle;

import kotlin.jvm.functions.Function0;

public final class f0_2 implements Runnable {
    private final int kind;
    private final Object target;

    public f0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            // Posted by DispatchFunction kind 7 (live): the action runs here, on the main thread.
            case 24 -> ((Function0) target).invoke();
            // The scanner's delayed task (dead ChannelHandler branch) ends the NORMAL-speed pause.
            case 16 -> ((i6.r) target).n = false;
            default -> {
            }
        }
    }
}
