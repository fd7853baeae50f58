/*
 * Singleton StringKey under the lower-case key hasReturnToTop, with no default.
 */
package app.settings;

public final class HasReturnToTopKey extends StringKey {
    public static final HasReturnToTopKey INSTANCE = new HasReturnToTopKey("hasReturnToTop");

    public HasReturnToTopKey(String key) {
        super(key);
    }
}
