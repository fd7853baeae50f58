/*
 * Singleton string preference under the key Fonts, built with a null default value.
 */
package app.settings;

public final class FontsSetting extends StringPreferenceBase {
    public static final FontsSetting INSTANCE = new FontsSetting("Fonts", null);

    public FontsSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
