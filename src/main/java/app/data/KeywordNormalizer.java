/*
 * Declares one operation, normalize, that maps a string to another string.
 */
package app.data;

public interface KeywordNormalizer {
    String normalize(String str);
}
