// Stand-in for kotlin.jvm.functions.Function0 as the obfuscated classes write it (invoke is a).
package x7;

public interface a extends functions.Callback {
    Object a();

    @Override
    default void call() {
        a();
    }
}
