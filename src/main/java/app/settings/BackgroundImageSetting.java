package app.settings;

/**
 * String key "BackgroundImage" (an image URL). Its default is null when it is unset.
 */
public final class BackgroundImageSetting extends StringPreferenceBase {
    public static final BackgroundImageSetting INSTANCE = new BackgroundImageSetting("BackgroundImage", null);

    public BackgroundImageSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
