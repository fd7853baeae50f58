/*
 * Singleton string preference HideSetTimeReminderIcon, whose default is the text "true" rather
 * than a boolean value.
 */
package app.settings;

public final class HideSetTimeReminderIconSetting extends StringPreferenceBase {
    public static final HideSetTimeReminderIconSetting INSTANCE = new HideSetTimeReminderIconSetting("HideSetTimeReminderIcon", "true");

    public HideSetTimeReminderIconSetting(String str, String str2) {
        super(str, str2);
    }
}
