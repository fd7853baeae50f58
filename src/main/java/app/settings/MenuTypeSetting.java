/*
 * Shared StringKey named "MenuType"; the constructor passes only the name.
 */
package app.settings;

public final class MenuTypeSetting extends StringKey {
    public static final MenuTypeSetting KEY =
            new MenuTypeSetting("MenuType");

    public MenuTypeSetting(String str) {
        super(str);
    }
}
