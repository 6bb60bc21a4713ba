// Stand-in for kotlin.text.Regex (W is its Pattern), built from what its caller gives and nothing more.
package g8;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class e_2 {
    public final Pattern W;

    // The caller gives an option and no pattern text, so the pattern is the empty one.
    public e_2(f_2 option) {
        this.W = new Regex("", option.option).toPattern();
    }
}
