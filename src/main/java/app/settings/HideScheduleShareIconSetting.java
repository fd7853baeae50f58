/*
 * Shared StringPreferenceBase key named "HideScheduleShareIcon", whose default is the string
 * "true" rather than a boolean.
 */
package app.settings;

public final class HideScheduleShareIconSetting extends StringPreferenceBase {
    public static final HideScheduleShareIconSetting KEY =
            new HideScheduleShareIconSetting("HideScheduleShareIcon", "true");

    public HideScheduleShareIconSetting(String str, String str2) {
        super(str, str2);
    }
}
