package app.autofill;

import g8.g_2;

import k7.i_2;
import k7.k_2;
import k7.y_2;

import m7.a;

import x7.l_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class EntryFilter {
    public static final Set stopWords = i_2.n(new String[]{"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", ""});

    /**
     * Orders the entries for the account picker by the words of the query
     * (four letters or more, common app words left out) and by site host.
     */
    public static List filterEntries(String str, List list) {
        list.getClass();
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        Iterable words = g_2.p(lowerCase, new char[]{});
        ArrayList arrayList = new ArrayList();
        for (Object obj : words) {
            if (((String) obj).length() >= 4) {
                arrayList.add(obj);
            }
        }
        Set set = y_2.a(k_2.H(arrayList), i_2.n(new String[]{"android", "mobile", "app", "apps", "client"}));
        return k_2.z(list, new a(0, new l_2[]{new CallbackDispatch(1, set), new DispatchFunction(0)}));
    }
}
