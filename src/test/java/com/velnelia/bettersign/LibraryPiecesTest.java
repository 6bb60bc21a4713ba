/*
 * Exercises several bundled library pieces, each on its own: Gson adapters for the java.sql date
 * and time types, a factory that picks channel capacity and overflow policy, a font matcher, a
 * counting output stream's range checks, a bridge that adds and removes a window-layout listener,
 * and a fragment strict-mode reporter's logging. No test shares state with another; each builds
 * its own objects and checks the outputs.
 */
package com.velnelia.bettersign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import app.fragment.FragmentStrictMode;
import app.host.Fragment;
import app.support.ChannelFactory;
import app.support.CountingOutputStream;
import app.support.TypefaceBuilder;
import app.window.Subscription;
import app.window.WindowLayoutBridge;

import channels.Item;
import channels.OverflowChannel;
import channels.QueueChannel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import json.sql.SqlTypeAdapters;

import kotlin.jvm.internal.Reflection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import typefaces.FontEntry;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Nests sql dates in a list so a bad value fails below the top level and the error has to name
     * its path.
     */
    static class Row {
        List<java.sql.Date> days;
    }

    @Test
    public void sqlTypesRoundTripThroughGsonAndNameThePathOfABadValue() {
        // Each factory supplies an adapter only for its own type, so all three are needed for the
        // three values below.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(SqlTypeAdapters.dateFactory)
                .registerTypeAdapterFactory(SqlTypeAdapters.timeFactory)
                .registerTypeAdapterFactory(SqlTypeAdapters.timestampFactory).create();
        Object[] values = {java.sql.Date.valueOf("2024-03-05"), Time.valueOf("13:45:10"), Timestamp.valueOf("2024-03-05 13:45:10")};
        for (Object value : values) {
            Class<?> type = value.getClass();
            // The adapter must come from the json.sql package rather than from a Gson built-in.
            assertTrue(gson.getAdapter(type).getClass().getName().startsWith("json.sql."));
            assertEquals(value, gson.fromJson(gson.toJson(value, type), type));
            // For each type, null is written as the JSON literal null and read back as null.
            assertEquals("null", gson.toJson(null, type));
            assertNull(gson.fromJson("null", type));
        }
        // "soon" is no date, so reading fails at the first element of days and the message ends
        // with that path.
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> gson.fromJson("{\"days\":[\"soon\"]}", Row.class));
        assertTrue(e.getMessage(), e.getMessage().endsWith("at path $.days[0]"));
    }

    private static String channel(int capacity, Item policy) {
        // createChannel$default is the Kotlin default-argument entry: mask 6 lets the policy and
        // the third argument take their defaults, mask 4 only the third.
        QueueChannel c = ChannelFactory.createChannel$default(capacity, policy, null, policy == null ? 6 : 4);
        // Renders the capacity, plus the overflow policy when an OverflowChannel comes back, such
        // as "1 DROP_OLDEST".
        return c.capacity + (c instanceof OverflowChannel ? " " + ((OverflowChannel) c).onBufferOverflow : "");
    }

    @Test
    public void createChannelPicksCapacityAndPolicy() {
        // Traced cases: -2 gives 64 with the default policy but 1 with DROP_OLDEST; zero with
        // DROP_LATEST becomes capacity 1; 5 with SUSPEND stays a plain channel, while -1 with
        // SUSPEND becomes 1 DROP_OLDEST.
        assertEquals("64", channel(-2, null));
        assertEquals("1 DROP_OLDEST", channel(-2, Item.DROP_OLDEST));
        assertEquals(Integer.MAX_VALUE + "", channel(Integer.MAX_VALUE, Item.DROP_LATEST));
        assertEquals("1 DROP_OLDEST", channel(-1, Item.SUSPEND));
        assertEquals("0", channel(0, null));
        assertEquals("1 DROP_LATEST", channel(0, Item.DROP_LATEST));
        assertEquals("5", channel(5, Item.SUSPEND));
        assertEquals("5 DROP_OLDEST", channel(5, Item.DROP_OLDEST));
        // -1 combined with DROP_LATEST is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> channel(-1, Item.DROP_LATEST));
    }

    @Test
    public void selectBestMatchForBoldItalicWeighsWeightFirst() {
        FontEntry regularItalic = new FontEntry(400, true), bold = new FontEntry(700, false);
        FontEntry semiboldItalic = new FontEntry(600, true), boldItalic = new FontEntry(700, true);
        // Style 3 asks for bold italic; an exact 700 italic entry wins.
        assertEquals(boldItalic, TypefaceBuilder.selectBestMatch(new FontEntry[] {regularItalic, bold, boldItalic}, 3));
        // With no 700 italic present, upright 700 beats italic 600: weight distance counts before
        // the italic flag.
        assertEquals(bold, TypefaceBuilder.selectBestMatch(new FontEntry[] {regularItalic, semiboldItalic, bold}, 3));
        assertNull(TypefaceBuilder.selectBestMatch(new FontEntry[0], 3));
    }

    @Test
    public void countingStreamChecksRanges() {
        for (int kind = 0; kind < 2; kind++) {
            CountingOutputStream out = new CountingOutputStream(kind);
            byte[] b = new byte[4];
            // Offset 1 with length 3 ends exactly at the array's end, and offset 4 with length 0
            // is an empty write at the end; both are accepted.
            out.write(b, 1, 3);
            out.write(b, 4, 0);
            // Rejected: a negative offset, an offset past the end, a negative length, offset plus
            // length past the end (2 + 3 = 5 > 4), and a length whose sum with the offset
            // overflows int.
            for (int[] bad : new int[][] {{-1, 1}, {5, 0}, {1, -1}, {2, 3}, {1, Integer.MAX_VALUE}}) {
                assertThrows(IndexOutOfBoundsException.class, () -> out.write(b, bad[0], bad[1]));
            }
            // Only the three bytes of the first write are counted; the empty and rejected writes
            // add nothing.
            assertEquals(3, out.byteCount);
        }
    }

    /** A window-layout component as the platform's extension offers it. */
    public static class Component {
        /**
         * Public so the test can fire a value at the listener the bridge added and then check that
         * it was removed.
         */
        public final List<Consumer<Object>> listeners = new ArrayList<>();

        public void addWindowLayoutInfoListener(Activity activity, Consumer<Object> listener) {
            listeners.add(listener);
        }

        public void removeWindowLayoutInfoListener(Consumer<Object> listener) {
            listeners.remove(listener);
        }
    }

    @Test
    public void addListenerPassesValuesOnUntilRemoved() throws Exception {
        Component component = new Component();
        List<Object> received = new ArrayList<>();
        Subscription handle = new WindowLayoutBridge(getClass().getClassLoader()).addListener(component,
                Reflection.getOrCreateKotlinClass(Object.class), Robolectric.buildActivity(Activity.class).get(),
                value -> received.add(value));
        // The bridge added exactly one listener, and a value sent to it reaches the test's
        // callback unchanged.
        component.listeners.get(0).accept("layout");
        assertEquals(List.of("layout"), received);
        handle.dispose();
        // Dispose has to hand back the very listener object it added, or remove would leave it in
        // the list.
        assertTrue(component.listeners.isEmpty());
    }

    @Test
    public void reportReuseLogsOnlyUnderFragmentManagerLogging() {
        Fragment fragment = new Fragment();
        // At INFO reportReuse logs nothing; once the tag is loggable at DEBUG it logs one entry
        // naming the fragment class, with a throwable that carries the previous ID.
        ShadowLog.setLoggable("FragmentManager", Log.INFO);
        FragmentStrictMode.reportReuse(fragment, "old");
        assertTrue(ShadowLog.getLogsForTag("FragmentManager").isEmpty());
        ShadowLog.setLoggable("FragmentManager", Log.DEBUG);
        FragmentStrictMode.reportReuse(fragment, "old");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("FragmentManager").get(0);
        assertEquals("StrictMode violation in " + Fragment.class.getName(), item.msg);
        assertTrue(item.throwable.getMessage().endsWith("with previous ID old"));
    }
}
