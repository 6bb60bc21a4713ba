/*
 * Gives java.sql.Timestamp the same JSON form as java.util.Date by wrapping a Date adapter.
 * Reading asks the delegate for a Date and copies its milliseconds into a new Timestamp. Writing
 * hands the Timestamp, a Date subclass, straight to the delegate. FACTORY is the factory that
 * builds these adapters.
 */
package json.sql;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SqlTimestampAdapter extends TypeAdapter
    {
		public static final SqlTimestampFactory FACTORY = new SqlTimestampFactory();
    	public final TypeAdapter<Date> delegate;
    	public SqlTimestampAdapter(TypeAdapter<Date> delegate)
    	{
    		this.delegate = delegate;
    	}
    	
        @SuppressWarnings("boxing")
        @Override public Timestamp read(JsonReader in) throws IOException {
        	Date date = (Date) this.delegate.read(in);
        	// Built from getTime(), so precision is milliseconds. A null from the delegate stays
        	// null.
        	return date != null ? new Timestamp(date.getTime()) : null;
        }
        @SuppressWarnings("boxing")
        @Override public void write(JsonWriter out, Object object) throws IOException {
        	Timestamp value = (Timestamp) object;
        	this.delegate.write(out, value);
        }
    }
