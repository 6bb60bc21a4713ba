/*
 * Hosts the Flutter UI and attaches native method channels to the engine's binary messenger when
 * the engine is configured. A MethodResult held in pendingResult is answered once through
 * deliverResult when onActivityResult sees request code 7001 or 7002. Shared-file intents reach
 * SharedFilesManager both at launch and later through onNewIntent.
 */
package com.velnelia.bettersign;

import android.content.Intent;

import app.autofill.AutofillHandler;

import channel.MethodChannel;

import dart.DartExecutor;

import embedding.FlutterFragment;
import embedding.FlutterFragmentActivity;

import engine.FlutterEngine;

import hints.HintChannel;

import java.util.Objects;

import localauth.LocalAuthChannel;

import messaging.BinaryMessenger;

import app.channels.ChannelHandler;
import app.channels.ClipboardChannel;
import app.channels.PasskeyQrChannel;
import app.channels.SharedFilesManager;

import results.MethodResult;

import app.support.PluginRegistrar;

import app.passkey.PluginChannels;

public final class MainActivity extends FlutterFragmentActivity {
    public static final int BASE_REQUEST_CODE = 0;

    public SharedFilesManager sharedFilesManager;

    /**
     * Answered at most once, then cleared, by deliverResult.
     */
    public MethodResult pendingResult;

    @Override
    public final void configureFlutterEngine(FlutterEngine config) {
        config.getClass();
        DartExecutor engine = config.dartExecutor;
        FlutterFragment current = this.flutterFragment;
        FlutterFragment fragmentToCheck = current;
        if (current == null) {
            // Falls back to finding the fragment by its tag when the field is not yet set.
            fragmentToCheck = (FlutterFragment) this.getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        }
        // Generated plugins are registered unless a fragment was found whose engine came from the
        // host; no fragment at all means they are registered.
        if (fragmentToCheck == null || !fragmentToCheck.delegate.isFlutterEngineFromHost) {
            PluginRegistrar.registerGeneratedPlugins(config);
        }
        BinaryMessenger messenger = (BinaryMessenger) engine.binaryMessenger;
        // The device hints channel gets a ChannelHandler with code 0 and this activity; the
        // channels below receive the activity and messenger directly.
        new MethodChannel(messenger, "bettersign/device_hints").setMethodCallHandler(new ChannelHandler(0, this));
        // Throws NullPointerException here if the messenger is null, before any further channel is
        // created.
        Objects.requireNonNull(messenger);
        new PluginChannels(this, messenger);
        new ClipboardChannel(this, Objects.requireNonNull(messenger));
        new HintChannel(this, Objects.requireNonNull(messenger));
        new AutofillHandler(this, Objects.requireNonNull(messenger));
        new PasskeyQrChannel(this, Objects.requireNonNull(messenger));
        new LocalAuthChannel(this, Objects.requireNonNull(messenger));
        SharedFilesManager sharedFilesManager = new SharedFilesManager(this, Objects.requireNonNull(messenger));
        // Handles the launch intent here. Intents arriving later go through onNewIntent once
        // sharedFilesManager is set.
        sharedFilesManager.handleIncomingIntent(this.getIntent());
        this.sharedFilesManager = sharedFilesManager;
    }

    /**
     * Clearing after success makes a second call do nothing, so a result is never answered twice;
     * with no pending result nothing is sent.
     */
    public final void deliverResult(String value) {
        MethodResult result = this.pendingResult;
        if (result != null) {
            result.success(value);
        }
        this.pendingResult = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String account = null;
        switch (requestCode) {
            case 7001:
                // Request 7001 answers null whatever the outcome.
                this.deliverResult(null);
                break;
            case 7002:
                // -1 is RESULT_OK; for 7002 a cancelled result or missing data sends null,
                // otherwise the authAccount extra.
                if (resultCode == -1) {
                    if (data != null) {
                        account = data.getStringExtra("authAccount");
                    } else {
                        account = null;
                    }
                }
                this.deliverResult(account);
                break;
            default:
                // Other request codes go to the base class so its own results still arrive.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        this.setIntent(intent);
        // sharedFilesManager is null until configureFlutterEngine runs. That method then handles
        // getIntent itself.
        if (sharedFilesManager != null) {
            sharedFilesManager.handleIncomingIntent(intent);
        }
    }
}
