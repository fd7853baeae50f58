/*
 * Singleton string preference SelectedTabColor with a null default, the counterpart of
 * UnselectedTabColorSetting.
 */
package app.settings;

public final class SelectedTabColorSetting extends preferences.StringPreference {
    public static final SelectedTabColorSetting INSTANCE = new SelectedTabColorSetting("SelectedTabColor", null);

    public SelectedTabColorSetting(String str, String str2) {
        super(str, str2);
    }
}
