package json.sql;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import p5.JsonTypeAdapter;
import p5.JsonTypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

/**
 * Builds the Timestamp adapter on top of the registry's java.util.Date adapter.
 */
public class SqlTimestampFactory implements JsonTypeAdapterFactory {
    @Override public final JsonTypeAdapter create(Gson context, TypeToken typeIn) {
        // Matches only exactly Timestamp.
        if (typeIn.getRawType() != Timestamp.class) {
            return null;
        }

        TypeAdapter<Date> dateTypeAdapter = context.getAdapter(Date.class);
        
        return new SqlTimestampAdapter(dateTypeAdapter);
    }
}
