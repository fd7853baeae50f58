/*
 * String preference ShowEventEndTimes with a null default; ShowEventEndTimesToggle declares the
 * same key as a boolean.
 */
package app.settings;

public final class ShowEventEndTimesSetting extends preferences.StringPreference {
    public static final ShowEventEndTimesSetting INSTANCE = new ShowEventEndTimesSetting("ShowEventEndTimes", null);

    public ShowEventEndTimesSetting(String str, String str2) {
        super(str, str2);
    }
}
