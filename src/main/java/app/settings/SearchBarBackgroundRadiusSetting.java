/*
 * Shared StringKey named "SearchBarBackgroundRadius"; the constructor passes only the name to the
 * base.
 */
package app.settings;

public final class SearchBarBackgroundRadiusSetting extends StringKey {
    public static final SearchBarBackgroundRadiusSetting KEY =
            new SearchBarBackgroundRadiusSetting("SearchBarBackgroundRadius");

    public SearchBarBackgroundRadiusSetting(String str) {
        super(str);
    }
}
