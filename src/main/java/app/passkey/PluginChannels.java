/*
 * Bridges a Flutter method channel to passkeys stored on the device and to the system credential
 * provider settings, and also converts back-gesture events to maps. The activity constructor
 * registers the webauthn channel, and handleCall dispatches each call by method name, reads its
 * arguments, delegates to PasskeyUtils and answers with one success, notImplemented or error.
 * Passkeys go back as string-keyed maps built by storedPasskeyToMap, with binary fields in
 * URL-safe unpadded Base64. Which constructor ran decides what target holds, and handleCall and
 * openPasskeySettings cast it to the activity.
 */
package app.passkey;

import android.content.ComponentName;
import android.content.Intent;
import android.credentials.CredentialManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.window.BackEvent;

import backgesture.BackGestureDetector;

import channel.MethodCall;
import channel.MethodChannel;
import channel.StandardMethodCodec;

import com.velnelia.bettersign.MainActivity;
import com.velnelia.bettersign.passkey.BsCredentialProviderService;

import dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import messaging.BinaryMessenger;

import app.channels.ChannelHandler;

import results.MethodResult;

public final class PluginChannels {
    // The activity for the webauthn channel, or the back-gesture MethodChannel.
    public final Object target;

    /**
     * Keeps the activity as target; the MethodChannel itself is not stored, only given a
     * ChannelHandler built with code 6 and this instance.
     */
    public PluginChannels(MainActivity activity, BinaryMessenger messenger) {
        super();
        this.target = activity;
        MethodChannel channel = new MethodChannel(messenger, "bettersign/webauthn");
        channel.setMethodCallHandler(new ChannelHandler(6, this));
    }

    public static void handleCall(PluginChannels channels, MethodCall call, MethodResult result) {
        MainActivity activity = (MainActivity) channels.target;
        // Throws NullPointerException if call is null, before any result is sent.
        call.getClass();

        try {
            switch (call.method) {
                case "isSupported":
                    // Answers true only on API level 34 or higher, the same level the provider
                    // check below requires.
                    result.success(android.os.Build.VERSION.SDK_INT >= 34);
                    break;
                case "providerEnabled":
                    Boolean enabled;
                    CredentialManager cm;
                    // Sends null rather than false when the API level is below 34 or no
                    // CredentialManager service exists, so the caller can tell unknown from
                    // disabled.
                    if (android.os.Build.VERSION.SDK_INT >= 34
                            && (cm = activity.getSystemService(CredentialManager.class)) != null) {
                        enabled = cm.isEnabledCredentialProviderService(
                                new ComponentName(activity, BsCredentialProviderService.class)
                        );
                    } else {
                        enabled = null;
                    }
                    result.success(enabled);
                    break;
                case "openProviderSettings":
                    channels.openPasskeySettings();
                    result.success(null);
                    break;
                case "createKey":
                    String rpId = (String) call.argument("rpId");
                    if (rpId == null) {
                        // A missing argument throws, and the catch below passes its message on,
                        // e.g. "rpId required".
                        throw new IllegalStateException("rpId required");
                    }

                    String userHandleB64 = (String) call.argument("userHandle");
                    if (userHandleB64 == null) {
                        throw new IllegalStateException("userHandle required");
                    }

                    String labelArg = (String) call.argument("label");
                    String label = labelArg != null ? labelArg : "BetterID";
                    CreatedPasskey createdKey = PasskeyUtils.createPasskey(
                            activity,
                            rpId,
                            Base64.decode(userHandleB64, 11),
                            label
                    );
                    // MapsKt.plus lets the right-hand map win on duplicate keys, so the x and y
                    // returned by createPasskey replace those storedPasskeyToMap looked up by
                    // alias.
                    result.success(MapsKt.plus(
                            storedPasskeyToMap(createdKey.stored),
                            MapsKt.mapOf(
                                    new Pair[] {
                                            new Pair("x", createdKey.pubX),
                                            new Pair("y", createdKey.pubY)
                                    }
                            )
                    ));
                    break;
                case "listKeys":
                    Iterable<StoredPasskey> keys = PasskeyUtils.loadCredentials(activity);
                    // Capacity is the size of keys when it is a Collection, otherwise 10.
                    ArrayList<Map<String, Object>> mapped =
                            new ArrayList<Map<String, Object>>(CollectionsKt.collectionSizeOrDefault(keys, 10));
                    for (StoredPasskey it : keys) {
                        Map<String, Object> entry = storedPasskeyToMap(it);
                        mapped.add(entry);
                    }

                    result.success(mapped);
                    break;
                case "deleteKey":
                    String credIdB64 = (String) call.argument("credId");
                    if (credIdB64 == null) {
                        throw new IllegalStateException("credId required");
                    }

                    result.success(PasskeyUtils.deletePasskey(activity, credIdB64));
                    break;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // Every failure, including a bad argument cast, becomes error code webauthn with the
            // exception message as the error message; a message-less exception such as a bare
            // NullPointerException sends its simple class name instead.
            String msg = e.getMessage();
            String code = msg != null ? msg : e.getClass().getSimpleName();
            result.error("webauthn", code, null);
        }
    }

    /**
     * touchOffset is an [x, y] list only when both coordinates are numbers, e.g. x 12.5 with y NaN
     * gives null; progress and swipeEdge are copied as read.
     */
    public static HashMap backEventToMap(BackEvent event) {
        float touchX = event.getTouchX();
        float touchY = event.getTouchY();
        HashMap<String, Object> map = new HashMap<String, Object>(3);
        map.put(
                "touchOffset",
                !Float.isNaN(touchX) && !Float.isNaN(touchY)
                        ? Arrays.asList(touchX, touchY)
                        : null
        );
        map.put("progress", event.getProgress());
        map.put("swipeEdge", event.getSwipeEdge());
        return map;
    }

    /**
     * Here target is the back-gesture MethodChannel on the standard codec, handled by a
     * BackGestureDetector built with 0; an instance made this way holds no activity.
     */
    public PluginChannels(DartExecutor engine) {
        final BackGestureDetector handler = new BackGestureDetector(0);
        this.target = new MethodChannel(engine, "flutter/backgesture", StandardMethodCodec.INSTANCE);
        ((MethodChannel) target).setMethodCallHandler(handler);
    }

    /**
     * Converts a passkey to the map sent over the channel. The x/y public key
     * coordinates are looked up by the key alias and are null if that fails.
     */
    public static Map<String, Object> storedPasskeyToMap(StoredPasskey passkey) {
        Pair pubXY;
        try {
            pubXY = PasskeyUtils.getPublicKeyCoordinates(passkey.alias);
        } catch (Exception e) {
            pubXY = new Pair(null, null);
        }

        return (Map<String, Object>)MapsKt.mapOf(
                new Pair[]{
                        new Pair("credId", passkey.credIdBase64()),
                        new Pair("rpId", passkey.rpId),
                        new Pair(
                                "userHandle",
                                Base64.encodeToString(passkey.userHandle, 11)
                        ),
                        new Pair("label", passkey.label),
                        new Pair("created", passkey.created),
                        new Pair("strongBox", passkey.strongBox),
                        new Pair("securityLevel", PasskeyUtils.getSecurityLevelName(passkey.alias)),
                        new Pair("x", pubXY.getFirst()),
                        new Pair("y", pubXY.getSecond())
                }
        );
    }

    public void openPasskeySettings() {
        MainActivity activity = (MainActivity) this.target;
        // Candidates are tried in order, from the most specific screen to the most general.
        List intents = CollectionsKt.createListBuilder();
        if (Build.VERSION.SDK_INT >= 34) {
            // On API 34 and up the provider settings are tried first with this package as data,
            // then without it.
            intents.add(
                    (new Intent("android.settings.CREDENTIAL_PROVIDER"))
                            .setData(Uri.parse("package:" + activity.getPackageName()))
            );
            intents.add(new Intent("android.settings.CREDENTIAL_PROVIDER"));
        }

        // General settings are the last fallback on every API level.
        intents.add(new Intent("android.settings.SETTINGS"));
        List builtIntents = CollectionsKt.build(intents);

        // Open the first settings screen that can be started.
        for (Object intent : builtIntents) {
            try {
                // A start that throws, e.g. ActivityNotFoundException, moves on to the next
                // intent; if all fail the method returns without opening anything or reporting it.
                activity.startActivity((Intent) intent);
                return;
            } catch (Exception e) {
            }
        }
    }
}
