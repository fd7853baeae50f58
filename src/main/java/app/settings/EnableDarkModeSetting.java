/*
 * Singleton string preference EnableDarkMode, whose default handed to StringPreferenceBase is
 * null.
 */
package app.settings;

public final class EnableDarkModeSetting extends StringPreferenceBase {
    public static final EnableDarkModeSetting INSTANCE = new EnableDarkModeSetting("EnableDarkMode", null);

    public EnableDarkModeSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
