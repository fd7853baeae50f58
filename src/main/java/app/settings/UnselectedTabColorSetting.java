/*
 * Singleton string preference UnselectedTabColor with a null default, the counterpart of
 * SelectedTabColorSetting for tab colors.
 */
package app.settings;

public final class UnselectedTabColorSetting extends preferences.StringPreference {
    public static final UnselectedTabColorSetting INSTANCE = new UnselectedTabColorSetting("UnselectedTabColor", null);

    public UnselectedTabColorSetting(String str, String str2) {
        super(str, str2);
    }
}
