// Stand-in for kotlin.text.RegexOption.
package g8;

import kotlin.text.RegexOption;

public enum f_2 {
    IGNORE_CASE(RegexOption.IGNORE_CASE);

    public final RegexOption option;

    f_2(RegexOption option) {
        this.option = option;
    }
}
