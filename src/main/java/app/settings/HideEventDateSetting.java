/*
 * Singleton boolean preference HideEventDate, defaulting to false through BooleanPreference.
 */
package app.settings;

public final class HideEventDateSetting extends BooleanPreference {
    public static final HideEventDateSetting INSTANCE = new HideEventDateSetting("HideEventDate", false);

    public HideEventDateSetting(String str, boolean z) {
        super(str, z);
    }
}
