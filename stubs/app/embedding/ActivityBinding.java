// Stand-in for the Flutter embedding's activity binding: the activity a plugin is attached to.
package app.embedding;

import android.app.Activity;

import app.activity.ActivityPluginBinding;

public final class ActivityBinding implements ActivityPluginBinding {
    public final Activity activity;

    public ActivityBinding(Activity activity) {
        this.activity = activity;
    }
}
