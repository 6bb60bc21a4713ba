// Stand-in for kotlin.comparisons' merged comparator; kind 0, the only one built, is compareBy(selectors).
package m7;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class a implements Comparator<Object> {
    public final Function1[] selectors;

    public a(int kind, Function1[] selectors) {
        this.selectors = selectors;
    }

    @Override
    public int compare(Object first, Object second) {
        return ComparisonsKt.compareValuesBy(first, second, (Function1[]) selectors);
    }
}
