/*
 * Singleton StringKey for HeaderSubtitle, built from the key string alone.
 */
package app.settings;

public final class HeaderSubtitleKey extends StringKey {
    public static final HeaderSubtitleKey INSTANCE = new HeaderSubtitleKey("HeaderSubtitle");

    public HeaderSubtitleKey(String key) {
        super(key);
    }
}
