/*
 * Runs once the saved entries are loaded and ends the autofill request in one of three ways: it
 * returns a dataset directly, shows an account picker, or finishes with a message. With a known
 * query host, entries are kept when one of their origins matches the host. No match finishes with
 * a message, exactly one builds a dataset at once, and several open the picker. Without a host,
 * all entries are ranked by EntryFilter against matchQuery and offered in a picker titled with the
 * title. Picker choices go to FillCallback and cancellation goes to ResetCallback; the kind 0 or 1
 * on each tells which path created the picker.
 */
package app.autofill;

import app.support.AutofillDialogs;

import android.net.Uri;
import android.view.autofill.AutofillId;

import com.velnelia.bettersign.autofill.AutofillAuthActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import strings.Joiner;

public final class FillLoginAction implements Function1 {
    /**
     * Host to match against; null selects the fallback path that ranks every entry instead of
     * filtering.
     */
    public final String query;
    /**
     * Scheme that an origin must have; when null, "https" is required.
     */
    public final String scheme;
    public final AutofillAuthActivity activity;
    public final AutofillId usernameId;
    public final AutofillId passwordId;
    /**
     * Free text used only on the fallback path, for EntryFilter's word ranking.
     */
    public final String matchQuery;
    public final String title;

    public FillLoginAction(String query, String scheme, AutofillAuthActivity activity, AutofillId usernameId, AutofillId passwordId, String matchQuery, String title) {
        this.query = query;
        this.scheme = scheme;
        this.activity = activity;
        this.usernameId = usernameId;
        this.passwordId = passwordId;
        this.matchQuery = matchQuery;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj) {
        AutofillId usernameId = this.usernameId;
        AutofillId passwordId = this.passwordId;
        List list = (List) obj;
        list.getClass();
        String query = this.query;
        AutofillAuthActivity autofillAuthActivity = this.activity;
        List emptyList = EmptyList.INSTANCE;
        if (query != null) {
            Set suffixes = EntryFilter.stopWords;
            List matches;
            // An empty host string matches nothing, so it ends with the "No saved login for ."
            // message instead of showing the picker.
            if (query.length() == 0) {
                matches = emptyList;
            } else {
                // An entry matches when one of its origins has the wanted scheme and,
                // for "origin"/"exact" entries, the same host; otherwise the same
                // registrable domain or a subdomain of it.
                ArrayList arrayList = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    AutofillEntry autofillEntry = (AutofillEntry) item;
                    String wantedScheme = this.scheme;
                    if (wantedScheme == null) {
                        wantedScheme = "https";
                    }
                    autofillEntry.getClass();
                    Locale locale = Locale.ROOT;
                    String lowerCase = query.toLowerCase(locale);
                    lowerCase.getClass();
                    // Lowercasing and trimming trailing dots make "Example.COM." and "example.com"
                    // compare alike. The result is compared directly with origin hosts in "origin"
                    // and "exact" mode.
                    String host = StringsKt.trimEnd(lowerCase, new char[]{'.'});
                    boolean matched = false;
                    if (host.length() != 0) {
                        String hostLower = host.toLowerCase(locale);
                        hostLower.getClass();
                        List labels = StringsKt.split(StringsKt.trimEnd(hostLower, new char[]{'.'}), new char[]{}, false, 0);
                        String domain;
                        // With at most two labels, the whole host is the domain. With more, the
                        // last two are kept, or the last three when those two are listed in
                        // EntryFilter.stopWords.
                        if (labels.size() <= 2) {
                            domain = CollectionsKt.joinToString(labels, ".", "", "", -1, "...", null);
                        } else {
                            String lastTwo = CollectionsKt.joinToString(CollectionsKt.takeLast(labels, 2), ".", "", "", -1, "...", null);
                            domain = CollectionsKt.joinToString(CollectionsKt.takeLast(labels, EntryFilter.stopWords.contains(lastTwo) ? 3 : 2), ".", "", "", -1, "...", null);
                        }
                        ArrayList origins = autofillEntry.origins;
                        int originCount = origins.size();
                        for (int index = 0; index < originCount; index++) {
                            Uri uri = Uri.parse((String) origins.get(index));
                            String originHost = uri.getHost();
                            boolean hit;
                            if (originHost != null) {
                                String originLower = originHost.toLowerCase(Locale.ROOT);
                                originLower.getClass();
                                // Intrinsics.areEqual copes with a null scheme, so an origin
                                // without a scheme never matches. Example in the default mode:
                                // domain "b.com" and origin host "a.b.com" match, because
                                // "a.b.com" ends with ".b.com"; "ab.com" does not match.
                                if (!Intrinsics.areEqual(uri.getScheme(), wantedScheme)) {
                                    hit = false;
                                } else {
                                    String match = autofillEntry.match;
                                    hit = !match.equals("origin") && !match.equals("exact")
                                            ? originLower.equals(domain) || StringsKt.endsWith(originLower, ".".concat(domain), false)
                                            : originLower.equals(host);
                                }
                            } else {
                                hit = false;
                            }
                            // The first matching origin is enough; the remaining origins of this
                            // entry are skipped.
                            if (hit) {
                                matched = true;
                                break;
                            }
                        }
                    }
                    if (matched) {
                        arrayList.add(item);
                    }
                }
                matches = arrayList;
            }
            // Zero matches end with a message naming the query, and one match fills without
            // asking. Several matches go to the picker as its first list, with the second list
            // left empty.
            int size = matches.size();
            if (size == 0) {
                autofillAuthActivity.finishWithResult(null, "No saved login for " + query + ".");
            } else if (size != 1) {
                AutofillDialogs.showAccountPicker(autofillAuthActivity, query, matches, emptyList, new FillCallback(autofillAuthActivity, usernameId, passwordId, 0), new ResetCallback(autofillAuthActivity, 0));
            } else {
                autofillAuthActivity.finishWithResult(autofillAuthActivity.buildDataset((AutofillEntry) matches.get(0), usernameId, passwordId), null);
            }
        } else {
            // The fallback path shows every entry, ranked, in the picker's second list; only an
            // empty vault ends with "No saved logins yet.".
            List filterEntries = EntryFilter.filterEntries(this.matchQuery, list);
            if (filterEntries.isEmpty()) {
                autofillAuthActivity.finishWithResult(null, "No saved logins yet.");
            } else {
                AutofillDialogs.showAccountPicker(autofillAuthActivity, Joiner.join("Fill ", this.title), emptyList, filterEntries, new FillCallback(autofillAuthActivity, usernameId, passwordId, 1), new ResetCallback(autofillAuthActivity, 1));
            }
        }
        return Unit.INSTANCE;
    }
}
