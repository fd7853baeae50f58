/*
 * Singleton ColorKey under the key GridArtistFavoriteButtonColor; only the key string is passed,
 * no default.
 */
package app.settings;

public final class GridArtistFavoriteButtonColorKey extends ColorKey {
    public static final GridArtistFavoriteButtonColorKey INSTANCE = new GridArtistFavoriteButtonColorKey("GridArtistFavoriteButtonColor");

    public GridArtistFavoriteButtonColorKey(String key) {
        super(key);
    }
}
