/*
 * Singleton ColorKey under the key GridFavoritedArtistTimeColor, constructed with no default value
 * passed.
 */
package app.settings;

public final class GridFavoritedArtistTimeColorKey extends ColorKey {
    public static final GridFavoritedArtistTimeColorKey INSTANCE = new GridFavoritedArtistTimeColorKey("GridFavoritedArtistTimeColor");

    public GridFavoritedArtistTimeColorKey(String key) {
        super(key);
    }
}
