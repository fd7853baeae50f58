/*
 * Singleton string preference under the key EnableMessageInbox, created with a null default value.
 */
package app.settings;

public final class EnableMessageInboxSetting extends StringPreferenceBase {
    public static final EnableMessageInboxSetting INSTANCE = new EnableMessageInboxSetting("EnableMessageInbox", null);

    public EnableMessageInboxSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
