// Stand-in for kotlin.jvm.functions.Function1 as the obfuscated classes write it (invoke is h).
package x7;

public interface l_2 extends functions.ItemSelectListener {
    Object h(Object value);

    @Override
    default Object invoke(Object value) {
        return h(value);
    }
}
