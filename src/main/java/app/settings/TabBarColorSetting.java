/*
 * Singleton string preference under the lower-case key tabBarColor, with a null default.
 */
package app.settings;

public final class TabBarColorSetting extends preferences.StringPreference {
    public static final TabBarColorSetting INSTANCE = new TabBarColorSetting("tabBarColor", null);

    public TabBarColorSetting(String str, String str2) {
        super(str, str2);
    }
}
