/*
 * Singleton string preference under the lower-case key hideWeekendDropdown, defaulting to the text
 * "false".
 */
package app.settings;

public final class HideWeekendDropdownSetting extends StringPreferenceBase {
    public static final HideWeekendDropdownSetting INSTANCE = new HideWeekendDropdownSetting("hideWeekendDropdown", "false");

    public HideWeekendDropdownSetting(String str, String str2) {
        super(str, str2);
    }
}
