/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour pattern "hh:mm:ss a" for Gson.
 * For example, 13:05:00 is written as "01:05:00 PM" under an English default locale. FACTORY
 * returns a fresh adapter only for exactly java.sql.Time, and null otherwise. Parsing and
 * formatting lock on the adapter because the shared SimpleDateFormat is mutable. JSON null maps to
 * Java null both ways.
 */
package json.sql;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlTimeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        public TypeAdapter create(Gson context, TypeToken typeIn) {
            return typeIn.getRawType() == Time.class ? new SqlTimeAdapter() : null;
        }
    };
    /** Value format emitted to JSON signify a date/time value */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {}

    @Override public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        String value = in.nextString();
        synchronized (this) {
            // Restored in finally, so the format keeps its earlier zone whether parsing succeeds
            // or throws.
            TimeZone oldTimeZone = format.getTimeZone();
            try {
                // The parsed value's date part is the epoch day. A ParseException becomes a
                // JsonSyntaxException with the JSON path.
                return new Time(format.parse(value).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Time; at path " + in.getPreviousPath(), e);
            }
            finally {
                format.setTimeZone(oldTimeZone);
            }
        }
    }
    @Override public void write(JsonWriter out, Object object) throws IOException {
        Time value = (Time) object;
        if (value == null) {
            out.nullValue();
        } else {
            String timeFormatAsString;
            synchronized (this) {
                // Only formatting is locked; the output write happens after release.
                timeFormatAsString = format.format(value);
            }
            out.value(timeFormatAsString);
        }
    }
}
