/*
 * Singleton string preference TransparentTabBar, which holds a flag as text and defaults to
 * "false" rather than a boolean.
 */
package app.settings;

public final class TransparentTabBarSetting extends preferences.StringPreference {
    public static final TransparentTabBarSetting INSTANCE = new TransparentTabBarSetting("TransparentTabBar", "false");

    public TransparentTabBarSetting(String str, String str2) {
        super(str, str2);
    }
}
