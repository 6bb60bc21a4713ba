/*
 * For Timestamp only, fetches whichever java.util.Date adapter this Gson instance resolves and
 * wraps it in a SqlTimestampAdapter. All other types get null so Gson keeps searching.
 */
package json.sql;

import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

public class SqlTimestampFactory implements TypeAdapterFactory {
    @Override public final TypeAdapter create(Gson context, TypeToken typeIn) {
        if (typeIn.getRawType() != Timestamp.class) {
            return null;
        }

        TypeAdapter<Date> dateTypeAdapter = context.getAdapter(Date.class);
        
        return new SqlTimestampAdapter(dateTypeAdapter);
    }
}
