// Stand-in for kotlin.jvm.functions.Function1 as classes written with invoke are called (h is invoke).
package app.autofill;

public interface z_2 extends x7.l_2 {
    @Override
    default Object h(Object value) {
        return invoke(value);
    }

    @Override
    Object invoke(Object value);
}
