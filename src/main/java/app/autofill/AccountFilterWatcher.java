/*
 * Rebuilds the match list from all logins on every edit, then writes it both into the shared
 * holder and into the adapter, so the picker rows and the holder agree once afterTextChanged
 * returns.
 */
package app.autofill;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

/**
 * Narrows the picker as the search text changes: the shown list keeps the logins whose username
 * or site host contains the text, ignoring case.
 */
public final class AccountFilterWatcher implements TextWatcher {
    public final Ref.ObjectRef shown;
    public final List<AutofillEntry> all;
    public final AccountAdapter adapter;

    public AccountFilterWatcher(Ref.ObjectRef shown, List<AutofillEntry> all, AccountAdapter adapter) {
        this.shown = shown;
        this.all = all;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Both the query and each candidate are lowered with Locale.ROOT; a blank query matches
        // every login, since any string contains the empty string.
        String query = text.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<AutofillEntry> matches = new ArrayList<>();
        for (AutofillEntry login : all) {
            if (login.username.toLowerCase(Locale.ROOT).contains(query)
                    || login.siteHost().toLowerCase(Locale.ROOT).contains(query)) {
                matches.add(login);
            }
        }
        shown.element = matches;
        // Clearing first drops the rows from the previous query before the new matches are added.
        adapter.clear();
        adapter.addAll(matches);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
