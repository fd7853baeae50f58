/*
 * Shared StringPreferenceBase key named "ScheduleShareImageId" with a null default when unset.
 */
package app.settings;

public final class ScheduleShareImageIdSetting extends StringPreferenceBase {
    public static final ScheduleShareImageIdSetting KEY =
            new ScheduleShareImageIdSetting("ScheduleShareImageId", null);

    public ScheduleShareImageIdSetting(String str, String str2) {
        super(str, str2);
    }
}
