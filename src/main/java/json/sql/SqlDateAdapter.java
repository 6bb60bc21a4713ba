/*
 * Converts java.sql.Date to and from JSON strings in the pattern "MMM d, yyyy" for Gson. FACTORY
 * hands out a new adapter, each with its own format, only when the requested raw type is exactly
 * java.sql.Date, and returns null for every other type so Gson keeps searching. Reads and writes
 * lock on the adapter because SimpleDateFormat keeps mutable state. JSON null maps to Java null
 * both ways.
 */
package json.sql;

import java.io.IOException;
import java.sql.Date;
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

public final class SqlDateAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        public TypeAdapter create(Gson context, TypeToken typeIn) {
            // Exact class match, so subclasses of java.sql.Date get null here. The format uses the
            // default locale at creation, so month names follow it.
            return typeIn.getRawType() == Date.class ? new SqlDateAdapter() : null;
        }
    };
    /** Value format emitted to JSON signify a date value */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {}

    @SuppressWarnings("boxing")
    @Override public Date read(JsonReader in) throws IOException {
        // skipValue consumes the JSON null so the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Gson's nextString also accepts a number token and returns it as text, which then fails
        // or succeeds in parse.
        String value = in.nextString();
        synchronized (this) {
            // Saved here and restored in finally, so the format ends with the zone it had before
            // this call, whether parsing succeeds or fails.
            TimeZone oldTimeZone = format.getTimeZone();
            try {
                // Trailing text after a parsed date is ignored. A ParseException becomes a
                // JsonSyntaxException that includes the JSON path.
                return new Date(format.parse(value).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + value + "' as SQL Date; at path " + in.getPreviousPath(), e);
            }
            finally {
                format.setTimeZone(oldTimeZone);
            }
        }
    }
    @SuppressWarnings("boxing")
    @Override public void write(JsonWriter out, Object object) throws IOException {
        Date value = (Date) object;
        if (value == null) {
            out.nullValue();
        } else {
            String dateFormatAsString;
            // Only the formatting holds the lock; the string is written to the stream after the
            // lock is released.
            synchronized (this) {
                dateFormatAsString = format.format(value);
            }
            out.value(dateFormatAsString);
        }
    }
}
