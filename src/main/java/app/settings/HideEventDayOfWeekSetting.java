/*
 * Singleton boolean preference HideEventDayOfWeek, defaulting to false through the
 * BooleanPreference constructor.
 */
package app.settings;

public final class HideEventDayOfWeekSetting extends BooleanPreference {
    public static final HideEventDayOfWeekSetting INSTANCE = new HideEventDayOfWeekSetting("HideEventDayOfWeek", false);

    public HideEventDayOfWeekSetting(String str, boolean z) {
        super(str, z);
    }
}
