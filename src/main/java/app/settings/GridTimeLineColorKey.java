/*
 * Singleton ColorKey for GridTimeLineColor, built from its key string alone.
 */
package app.settings;

public final class GridTimeLineColorKey extends ColorKey {
    public static final GridTimeLineColorKey INSTANCE = new GridTimeLineColorKey("GridTimeLineColor");

    public GridTimeLineColorKey(String key) {
        super(key);
    }
}
