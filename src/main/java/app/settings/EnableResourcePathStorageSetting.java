/*
 * Singleton string preference under the key EnableResourcePathStorage; its default is null, so no
 * fallback text is supplied.
 */
package app.settings;

public final class EnableResourcePathStorageSetting extends StringPreferenceBase {
    public static final EnableResourcePathStorageSetting INSTANCE = new EnableResourcePathStorageSetting("EnableResourcePathStorage", null);

    public EnableResourcePathStorageSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
