/*
 * Boolean preference ShowEventEndTimes defaulting to true; ShowEventEndTimesSetting declares the
 * same key as text with a null default.
 */
package app.settings;

public final class ShowEventEndTimesToggle extends BooleanPreference {
    public static final ShowEventEndTimesToggle INSTANCE = new ShowEventEndTimesToggle("ShowEventEndTimes", true);

    public ShowEventEndTimesToggle(String str, boolean z) {
        super(str, z);
    }
}
