// Stand-in for a file plugin's result (read only by branches no code builds).
package results;

public interface FileResult {
    void success(Object value);

    void error(String code, String message);
}
