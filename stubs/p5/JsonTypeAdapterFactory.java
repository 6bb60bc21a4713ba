// Stand-in for Gson's TypeAdapterFactory under the name the json.sql factories implement.
package p5;

import com.google.gson.TypeAdapterFactory;

public interface JsonTypeAdapterFactory extends TypeAdapterFactory {
}
