/*
 * Singleton ColorKey for GridArtistTitleColor, constructed from its key string alone.
 */
package app.settings;

public final class GridArtistTitleColorKey extends ColorKey {
    public static final GridArtistTitleColorKey INSTANCE = new GridArtistTitleColorKey("GridArtistTitleColor");

    public GridArtistTitleColorKey(String key) {
        super(key);
    }
}
