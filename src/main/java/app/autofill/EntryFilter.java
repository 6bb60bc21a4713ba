/*
 * Ranks saved logins for the account picker when no site host is known. It also holds the label
 * set that FillLoginAction uses to decide how many host labels make up a domain. filterEntries
 * turns the query into a set of words and sorts with two keys: CallbackDispatch kind 1 (does the
 * host contain a query word) and then DispatchFunction kind 0 (the host itself).
 */
package app.autofill;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class EntryFilter {
    /**
     * Read by FillLoginAction: when the last two labels of the query host join to a member of this
     * set, the domain keeps three labels instead of two.
     */
    public static final Set stopWords = SetsKt.setOf(new String[]{"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", ""});

    /**
     * Orders the entries for the account picker by the words of the query
     * (four letters or more, common app words left out) and by site host.
     */
    public static List filterEntries(String query, List entries) {
        entries.getClass();
        // Lowercasing with Locale.ROOT gives the same words on every device locale.
        String lowerCase = query.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Iterable words = StringsKt.split(lowerCase, new char[]{}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object obj : words) {
            // Words shorter than four characters are dropped. Example: from the words "my", "bank"
            // and "mobile", only "bank" and "mobile" stay here, and the next step then removes
            // "mobile".
            if (((String) obj).length() >= 4) {
                arrayList.add(obj);
            }
        }
        // toSet removes duplicate words before the fixed common words are subtracted; an empty
        // result makes every entry tie on the first sort key.
        Set set = SetsKt.minus(CollectionsKt.toSet(arrayList), SetsKt.setOf(new String[]{"android", "mobile", "app", "apps", "client"}));
        // sortedWith returns a new list and leaves entries unchanged. The sort is stable, so
        // entries equal on both keys keep their input order.
        return CollectionsKt.sortedWith(entries, ComparisonsKt.compareBy(new Function1[]{new CallbackDispatch(1, set), new DispatchFunction(0)}));
    }
}
