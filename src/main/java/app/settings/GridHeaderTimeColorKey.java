/*
 * Singleton ColorKey for GridHeaderTimeColor, built from the key string alone.
 */
package app.settings;

public final class GridHeaderTimeColorKey extends ColorKey {
    public static final GridHeaderTimeColorKey INSTANCE = new GridHeaderTimeColorKey("GridHeaderTimeColor");

    public GridHeaderTimeColorKey(String key) {
        super(key);
    }
}
