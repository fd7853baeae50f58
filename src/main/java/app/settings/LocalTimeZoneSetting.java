/*
 * Shared StringPreferenceBase key named "LocalTimeZone" with a null default, so callers must
 * handle a missing value.
 */
package app.settings;

public final class LocalTimeZoneSetting extends StringPreferenceBase {
    public static final LocalTimeZoneSetting KEY =
            new LocalTimeZoneSetting("LocalTimeZone", null);

    public LocalTimeZoneSetting(String str, String str2) {
        super(str, str2);
    }
}
