/*
 * Keeps one compiled regular expression in a final field for reuse.
 */
package app.util2;

import java.util.regex.Pattern;

/** Holds a compiled pattern. */
public final class PatternHolder {
    public final Pattern pattern;

    public PatternHolder(Pattern pattern) {
        this.pattern = pattern;
    }
}
