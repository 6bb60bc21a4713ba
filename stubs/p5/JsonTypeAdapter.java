// Stand-in for Gson's TypeAdapter under the name the json.sql adapters extend: Gson does the work.
package p5;

import com.google.gson.TypeAdapter;

public abstract class JsonTypeAdapter<T> extends TypeAdapter<T> {
}
