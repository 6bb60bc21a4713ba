/*
 * Drives the app from a script. run reads the -Dcalls file line by line and turns each JSON
 * argument into the maps, lists, byte arrays and scalars that toPlain produces. It sends that
 * through the DartMessenger, waits with await, and prints describe's summary of the reply. Calls
 * the app makes toward Dart are caught by a listener and printed with render. await, describe,
 * toPlain and render are package-level so other tests can reuse them; SmallChannelsTest and
 * StartTest both wait through await.
 */
package com.velnelia.bettersign;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.os.Looper;
import android.util.Base64;

import dart.DartMessenger;
import dart.DartReply;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Dart side: launches MainActivity, then sends each line of the file named by
 * -Dcalls=FILE ({@code <channel> <method> <JSON arguments>}) and prints the reply, and prints
 * every call the app makes to Dart. Run with {@code mvn test -Dtest=Start -Dcalls=FILE}.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        // Without the property the test only prints usage and returns, so an ordinary test run
        // passes without needing a script.
        if (calls == null) {
            System.out.println("usage: mvn test -Dtest=Start -Dcalls=FILE");
            return;
        }
        // Done before the activity is built, the same order StartTest uses.
        HostStandIns.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartMessenger messenger = (DartMessenger) activity.getFlutterEngine().dartExecutor.binaryMessenger;
        // Every app-to-Dart call is printed and answered with null.
        messenger.setDartListener((channel, method, arguments) -> {
            System.out.println("app -> dart: " + channel + " " + method + " " + render(arguments));
            return null;
        });
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped, so a calls file can hold
            // comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A limit of three keeps spaces inside the JSON. For example, "bettersign/clipboard
            // copySensitive {"text": "a b"}" yields the channel, the method and the whole object.
            // A line with only two words sends null arguments.
            String[] parts = line.split("\\s+", 3);
            Object arguments = parts.length > 2 ? toPlain(new JSONTokener(parts[2]).nextValue()) : null;
            DartReply reply = messenger.callFromDart(parts[0], parts[1], arguments);
            await(reply);
            System.out.println(parts[0] + " " + parts[1] + " -> " + describe(reply));
        }
        // The activity is taken down only after every line has been sent.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the reply arrives, for up to ten seconds. */
    static void await(DartReply reply) throws InterruptedException {
        // 1000 rounds of about 10 ms bound the wait near ten seconds. If the reply is still not
        // done, the method just returns, so callers see reply.done false; describe then prints "no
        // answer yet".
        for (int i = 0; i < 1000 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep is skipped once the reply is done, so a quick answer costs no extra delay.
            if (!reply.done) {
                Thread.sleep(10);
            }
        }
    }

    static String describe(DartReply reply) {
        if (!reply.done) {
            return "no answer yet";
        }
        switch (reply.kind) {
            case "success":
                return "success " + render(reply.value);
            case "error":
                return "error " + reply.code + " " + reply.message;
            default:
                // Any other kind, such as notImplemented, is printed as the kind alone.
                return reply.kind;
        }
    }

    /** JSON values to the plain objects Dart's codec hands over; "b64:..." strings to byte arrays. */
    static Object toPlain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are converted recursively, so nested objects and arrays become nested
                // maps and lists.
                map.put(key, toPlain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.get(i)));
            }
            return list;
        }
        if (json instanceof String && ((String) json).startsWith("b64:")) {
            // Strips the four-character prefix before decoding; for example "b64:AQID" becomes the
            // three bytes 1, 2, 3.
            return Base64.decode(((String) json).substring(4), Base64.NO_WRAP);
        }
        // JSONObject.NULL becomes Java null; numbers, booleans and other strings pass through
        // unchanged.
        return json == JSONObject.NULL ? null : json;
    }

    static String render(Object value) {
        if (value instanceof byte[]) {
            // Byte arrays are printed in the same b64: form that toPlain reads.
            return "b64:" + Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // The separator is added only when the builder holds more than the opening brace,
                // so the first entry has no leading comma.
                out.append(out.length() > 1 ? ", " : "").append(entry.getKey()).append(": ").append(render(entry.getValue()));
            }
            return out.append("}").toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? ", " : "").append(render(item));
            }
            return out.append("]").toString();
        }
        // String.valueOf prints null as "null".
        return String.valueOf(value);
    }
}
