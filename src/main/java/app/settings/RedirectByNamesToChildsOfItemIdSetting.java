/*
 * Shared StringKey named "RedirectByNamesToChildsOfItemId"; the constructor passes only the name
 * to the base.
 */
package app.settings;

public final class RedirectByNamesToChildsOfItemIdSetting extends StringKey {
    public static final RedirectByNamesToChildsOfItemIdSetting KEY =
            new RedirectByNamesToChildsOfItemIdSetting("RedirectByNamesToChildsOfItemId");

    public RedirectByNamesToChildsOfItemIdSetting(String str) {
        super(str);
    }
}
