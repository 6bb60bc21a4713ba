// Stand-in for the Dart side's view of one reply: filled when the app answers, at once or later.
package dart;

import java.util.Base64;
import java.util.List;
import java.util.Map;

/** The one reply class: every result name (results.MethodResult, app.reply.MethodResult) is this object. */
public final class DartReply implements app.reply.MethodResult {
    public boolean done;
    // "success", "error" or "notImplemented"
    public String kind;
    public Object value;
    public String code;
    public String message;
    public Object details;

    @Override
    public void success(Object value) {
        answer("success");
        this.value = value;
    }

    @Override
    public void error(String code, String message, Object details) {
        answer("error");
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public void notImplemented() {
        answer("notImplemented");
    }

    private void answer(String kind) {
        // A call gets one answer; a second one is a fault of the app.
        if (done) {
            throw new IllegalStateException("Reply already submitted");
        }
        done = true;
        this.kind = kind;
    }

    /** "success <value>" (byte arrays as b64:...), "error <code> <message>", "notImplemented". */
    @Override
    public String toString() {
        if (!done) {
            return "pending";
        }
        switch (kind) {
            case "success":
                return "success " + render(value);
            case "error":
                return "error " + code + " " + message;
            default:
                return kind;
        }
    }

    private static String render(Object value) {
        if (value instanceof byte[]) {
            return "b64:" + Base64.getEncoder().encodeToString((byte[]) value);
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? ", " : "").append(e.getKey()).append('=').append(render(e.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? ", " : "").append(render(item));
            }
            return out.append(']').toString();
        }
        return String.valueOf(value);
    }
}
