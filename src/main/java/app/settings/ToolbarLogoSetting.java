package app.settings;

/**
 * String key "ToolbarLogo" (an image URL). Its default is null when it is unset.
 */
public final class ToolbarLogoSetting extends StringPreferenceBase {
    public static final ToolbarLogoSetting INSTANCE = new ToolbarLogoSetting("ToolbarLogo", null);

    public ToolbarLogoSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
