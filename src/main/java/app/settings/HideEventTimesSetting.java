/*
 * Singleton boolean preference HideEventTimes, defaulting to false through BooleanPreference.
 */
package app.settings;

public final class HideEventTimesSetting extends BooleanPreference {
    public static final HideEventTimesSetting INSTANCE = new HideEventTimesSetting("HideEventTimes", false);

    public HideEventTimesSetting(String str, boolean z) {
        super(str, z);
    }
}
