/*
 * Plugin entry point that connects the engine's method channel to SecureKeyChannelHandler and
 * keeps SecureKeyStore.currentActivity in step with the hosting activity. On engine attach it
 * registers a handler built with the application context; on engine detach it clears that handler
 * and drops the channel. Each activity attach or reattach passes the binding's activity to
 * SecureKeyStore.attachActivity, and each detach passes null, so PromptAvailabilityCheck refuses
 * prompts while no activity is attached.
 */
package app.securekey;

import android.app.Activity;
import android.content.Context;

import app.activity.ActivityAware;
import app.activity.ActivityPluginBinding;

import app.browser.SecureKeyChannelHandler;

import app.embedding.ActivityBinding;

import app.messaging.BinaryMessenger;
import app.messaging.MethodChannel;

import app.plugin.FlutterPlugin;
import app.plugin.FlutterPluginBinding;

public final class SecureKeyPlugin implements FlutterPlugin, ActivityAware {
    public MethodChannel channel;

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        Activity activity = SecureKeyStore.currentActivity;
        // The binding is cast to ActivityBinding to reach its activity; attachActivity also
        // registers the credential launcher on that activity when it is a ResultHolder.
        SecureKeyStore.attachActivity(((ActivityBinding) activityPluginBinding).activity);
    }

    @Override
    public final void onDetachedFromActivity() {
        SecureKeyStore.attachActivity(null);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // A configuration change clears the activity as well, so no prompt can start on an
        // activity being recreated until onReattachedToActivityForConfigChanges supplies the new
        // one.
        SecureKeyStore.attachActivity(null);
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        Activity activity = SecureKeyStore.currentActivity;
        Context context = flutterPluginBinding.applicationContext;
        BinaryMessenger binaryMessenger = flutterPluginBinding.binaryMessenger;
        // The handler gets the application context rather than any activity, so it stays valid
        // across activity changes.
        Context applicationContext = context.getApplicationContext();
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, "app_scaffold/secure_key");
        methodChannel.setMethodCallHandler(new SecureKeyChannelHandler(applicationContext));
        this.channel = methodChannel;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        Activity activity = SecureKeyStore.currentActivity;
        SecureKeyStore.attachActivity(((ActivityBinding) activityPluginBinding).activity);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = this.channel;
        // channel is null when a detach comes without a matching attach, or after an earlier
        // detach; in that case only the field is reset.
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
        }
        this.channel = null;
    }
}
