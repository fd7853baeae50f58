package app.data;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/**
 * Matching ignores case, so .JPG also matches. A link ends only before a quote, whitespace or end
 * of input.
 */
public abstract class ImageUrlPatterns {
    // Matches http(s) links that end in a jpg, jpeg or png file name.
    public static final Regex imageUrlPattern = new Regex("(https?:[^\"'\\s]*?\\.(jpg|jpeg|png)(?=[\"'\\s]|$))", RegexOption.IGNORE_CASE);
}
