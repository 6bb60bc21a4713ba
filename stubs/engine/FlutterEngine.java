// Stand-in for the Flutter engine: its Dart executor (whose messenger carries every channel) and
// the plugins added to it.
package engine;

import android.app.Activity;
import android.content.Context;

import app.activity.ActivityAware;
import app.embedding.ActivityBinding;
import app.plugin.FlutterPlugin;
import app.plugin.FlutterPluginBinding;

import dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngine {
    public final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins;

    public FlutterEngine(Context context) {
        plugins = new Plugins(new FlutterPluginBinding(context.getApplicationContext(), dartExecutor.binaryMessenger));
    }

    public Plugins getPlugins() {
        return plugins;
    }

    /** The engine's plugins: attached to the engine when added, and to the host activity while it lives. */
    public static final class Plugins {
        private final FlutterPluginBinding binding;
        private final List<FlutterPlugin> added = new ArrayList<>();
        private Activity activity;

        Plugins(FlutterPluginBinding binding) {
            this.binding = binding;
        }

        public void add(FlutterPlugin plugin) {
            added.add(plugin);
            plugin.onAttachedToEngine(binding);
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(new ActivityBinding(activity));
            }
        }

        public void attachToActivity(Activity activity) {
            this.activity = activity;
            for (FlutterPlugin plugin : added) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onAttachedToActivity(new ActivityBinding(activity));
                }
            }
        }

        public void detachFromActivity() {
            activity = null;
            for (FlutterPlugin plugin : added) {
                if (plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
            }
        }

        /** The engine goes away: every plugin is detached from it and dropped. */
        public void removeAll() {
            for (FlutterPlugin plugin : added) {
                plugin.onDetachedFromEngine(binding);
            }
            added.clear();
        }
    }
}
