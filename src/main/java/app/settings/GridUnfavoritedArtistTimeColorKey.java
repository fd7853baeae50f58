/*
 * Singleton ColorKey under the key GridUnfavoritedArtistTimeColor, the counterpart of
 * GridFavoritedArtistTimeColor; no default is passed.
 */
package app.settings;

public final class GridUnfavoritedArtistTimeColorKey extends ColorKey {
    public static final GridUnfavoritedArtistTimeColorKey INSTANCE = new GridUnfavoritedArtistTimeColorKey("GridUnfavoritedArtistTimeColor");

    public GridUnfavoritedArtistTimeColorKey(String key) {
        super(key);
    }
}
