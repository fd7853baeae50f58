/*
 * Singleton boolean preference HideEventLocations, with false as the default given to
 * BooleanPreference.
 */
package app.settings;

public final class HideEventLocationsSetting extends BooleanPreference {
    public static final HideEventLocationsSetting INSTANCE = new HideEventLocationsSetting("HideEventLocations", false);

    public HideEventLocationsSetting(String str, boolean z) {
        super(str, z);
    }
}
