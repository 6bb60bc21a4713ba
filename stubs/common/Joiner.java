// Stand-in for the data-transport library's field-descriptor builder and encoder errors.
package common;

import app.support.FieldTag;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Joiner {
    private Joiner() {}

    /** A descriptor under construction for one field of owner. */
    public static Map<String, Object> describe(Class<?> owner, FieldTag tag) {
        Map<String, Object> builder = new LinkedHashMap<>();
        builder.put("owner", owner);
        builder.put("tag", tag);
        return builder;
    }

    /** The finished, read-only descriptor. */
    public static Map<String, Object> build(Map<String, Object> builder) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(builder));
    }

    /** The error an encoder throws for a value it can't write. */
    public static IllegalArgumentException encodingError(Object value) {
        return new IllegalArgumentException("Cannot encode " + (value == null ? "null" : value.getClass().getName()));
    }
}
