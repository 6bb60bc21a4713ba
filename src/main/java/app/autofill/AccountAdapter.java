package app.autofill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The picker's rows: the username (the site host when it is empty) over the site host. Rows are
 * built here so no login's text other than these two is ever put on screen.
 */
public final class AccountAdapter extends ArrayAdapter<AutofillEntry> {
    private final int resource;

    public AccountAdapter(Context context, int resource, int textViewResourceId, List<AutofillEntry> logins) {
        super(context, resource, textViewResourceId, logins);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        AutofillEntry login = getItem(position);
        String host = login.siteHost();
        ((TextView) row.findViewById(android.R.id.text1)).setText(login.username.length() == 0 ? host : login.username);
        ((TextView) row.findViewById(android.R.id.text2)).setText(host);
        return row;
    }
}
