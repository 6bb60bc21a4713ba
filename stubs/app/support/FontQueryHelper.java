// Stand-in for the emoji font-provider query helper; only the dead font branch of TaskRunnable uses it.
package app.support;

import fonts.FontProviderState;

public final class FontQueryHelper {
    public static final class Result {
        public FontProviderState state;
    }

    public static Result query(Object fontRequest) {
        return null;
    }
}
