/*
 * String preference HideEventTitle with a null default; HideEventTitleToggle declares the same key
 * as a boolean.
 */
package app.settings;

public final class HideEventTitleSetting extends preferences.StringPreference {
    public static final HideEventTitleSetting INSTANCE = new HideEventTitleSetting("HideEventTitle", null);

    public HideEventTitleSetting(String str, String str2) {
        super(str, str2);
    }
}
