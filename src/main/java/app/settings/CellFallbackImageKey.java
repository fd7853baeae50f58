/*
 * Singleton StringKey for CellFallbackImage, built from its key string alone with no default.
 */
package app.settings;

public final class CellFallbackImageKey extends StringKey {
    public static final CellFallbackImageKey INSTANCE = new CellFallbackImageKey("CellFallbackImage");

    public CellFallbackImageKey(String key) {
        super(key);
    }
}
