/*
 * Singleton boolean key HasSearchBar, defaulting to false through the BooleanKey constructor.
 */
package app.settings;

public final class HasSearchBarSetting extends keys.BooleanKey {
    public static final HasSearchBarSetting INSTANCE = new HasSearchBarSetting("HasSearchBar", false);

    public HasSearchBarSetting(String str, boolean z) {
        super(str, z);
    }
}
