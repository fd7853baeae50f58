/*
 * Singleton boolean key HideArtistImage, with false as the default passed to BooleanKey.
 */
package app.settings;

public final class HideArtistImageSetting extends keys.BooleanKey {
    public static final HideArtistImageSetting INSTANCE = new HideArtistImageSetting("HideArtistImage", false);

    public HideArtistImageSetting(String str, boolean z) {
        super(str, z);
    }
}
