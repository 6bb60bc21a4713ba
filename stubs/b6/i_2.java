// Stand-in for an obfuscated library class; only dead branches of the merged classes use it.
package b6;

public final class i_2 implements Runnable {
    public i_2(int kind, Object first, Object second) {
    }

    @Override
    public void run() {
    }
}
