// Stand-in for the credentials library's request base as AuthFlowHandler kind 0 casts it: the options it carries.
package a4;

import java.util.List;

public class f_2 {
    public final List<?> options;
    // Read by ResultHandler kind 2 (sharing), which no code builds.
    public Object Y;

    public f_2(List<?> options) {
        this.options = options;
    }
}
