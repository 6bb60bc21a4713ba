// Stand-in for kotlin.text.Regex under a second name; it is text.RegexPattern.
package strings;

public class RegexPattern extends text.RegexPattern {
    public RegexPattern(String pattern) {
        super(pattern);
    }
}
