// Stand-in for kotlin.text.Regex (pattern is its compiled Pattern).
package text;

import java.util.regex.Pattern;

public class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }
}
