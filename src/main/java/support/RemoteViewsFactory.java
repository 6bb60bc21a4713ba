package support;

import android.widget.RemoteViews;

/**
 * Presentations for autofill Datasets: two lines of text in the framework's two-line list row.
 */
public final class RemoteViewsFactory {
    private RemoteViewsFactory() {
    }

    public static RemoteViews create(String packageName, String title, String subtitle) {
        RemoteViews views = new RemoteViews(packageName, android.R.layout.simple_list_item_2);
        views.setTextViewText(android.R.id.text1, title);
        views.setTextViewText(android.R.id.text2, subtitle);
        return views;
    }
}
