/*
 * At class load, checks whether java.sql.Date can be loaded and records the result in
 * sqlAvailable. If it can, it constructs SqlTypeRegistrar objects for Date and Timestamp and
 * publishes the three adapter factories. Otherwise all three factory fields are null, so callers
 * must test sqlAvailable or null first.
 */
package json.sql;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.TypeAdapterFactory;

public abstract class SqlTypeAdapters {
	public static final boolean sqlAvailable;
	
	public static TypeAdapterFactory dateFactory;
    public static TypeAdapterFactory timeFactory;
    public static SqlTimestampFactory timestampFactory;
    
    static {
        boolean success = false;
        try{
        	// Only ClassNotFoundException is caught; forName also initializes the class it finds.
        	Class.forName("java.sql.Date");
            success = true;
        } catch(ClassNotFoundException e) {
            success = false;
        }
        sqlAvailable = success;
    	
        // Date.class and Timestamp.class are only touched inside this branch, after the lookup
        // succeeded.
        if(sqlAvailable)
        {
            new SqlTypeRegistrar(Date.class, 0);
            new SqlTypeRegistrar(Timestamp.class, 1);
    	    dateFactory = SqlDateAdapter.FACTORY;
    	    timeFactory = SqlTimeAdapter.FACTORY;
    	    timestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
    	    dateFactory = null;
    	    timeFactory = null;
    	    timestampFactory = null;
        }
    }
}
