/*
 * Singleton ColorKey under the key GridArtistCellHeight, built from the key string alone.
 */
package app.settings;

public final class GridArtistCellHeightKey extends ColorKey {
    public static final GridArtistCellHeightKey INSTANCE = new GridArtistCellHeightKey("GridArtistCellHeight");

    public GridArtistCellHeightKey(String key) {
        super(key);
    }
}
