package json.sql;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import p5.JsonFailure;
import p5.JsonRegistry;
import p5.JsonTypeAdapter;
import p5.JsonTypeAdapterFactory;

import w5.TypeToken;

import x5.JsonInput;
import x5.JsonOutput;
import x5.JsonToken;

/**
 * Reads and writes java.sql.Time as 12-hour strings with an AM/PM marker, using the default locale
 * and time zone taken at construction.
 */
public final class SqlTimeAdapter extends JsonTypeAdapter {
    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        public JsonTypeAdapter create(JsonRegistry context, TypeToken typeIn) {
            // Matches the exact raw type only. Other types get null.
            return typeIn.rawType == Time.class ? new SqlTimeAdapter() : null;
        }
    };
    /** Value format emitted to JSON signify a date/time value */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {}

    @Override public Time read(JsonInput in) {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        String value = in.nextString();
        // SimpleDateFormat is not thread-safe, so parsing and formatting share this lock.
        synchronized (this) {
            TimeZone oldTimeZone = format.getTimeZone();
            try {
                // The parsed value's date part is the epoch day. A ParseException becomes a
                // JsonFailure with the JSON path.
                return new Time(format.parse(value).getTime());
            } catch (ParseException e) {
                throw new JsonFailure("Failed parsing '" + value + "' as SQL Time; at path " + in.getPath(), e);
            }
            finally {
                format.setTimeZone(oldTimeZone);
            }
        }
    }
    @Override public void write(JsonOutput out, Object object) throws IOException {
        Time value = (Time) object;
        if (value == null) {
            out.nullValue();
        } else {
            String timeFormatAsString;
            synchronized (this) {
                timeFormatAsString = format.format(value);
            }
            out.value(timeFormatAsString);
        }
    }
}
