package json.sql;

import java.sql.Timestamp;
import java.util.Date;

import p5.JsonRegistry;
import p5.JsonTypeAdapter;
import p5.JsonTypeAdapterFactory;

import w5.TypeToken;

/**
 * Builds the Timestamp adapter on top of the registry's java.util.Date adapter.
 */
public class SqlTimestampFactory implements JsonTypeAdapterFactory {
    @Override public final JsonTypeAdapter create(JsonRegistry context, TypeToken typeIn) {
        // Matches only exactly Timestamp.
        if (typeIn.rawType != Timestamp.class) {
            return null;
        }

        JsonTypeAdapter dateTypeAdapter = context.getAdapter(new TypeToken<>(Date.class));
        
        return new SqlTimestampAdapter(dateTypeAdapter);
    }
}
