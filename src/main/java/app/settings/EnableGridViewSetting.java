/*
 * Singleton boolean preference EnableGridView, with true as the default passed to
 * BooleanPreference.
 */
package app.settings;

public final class EnableGridViewSetting extends BooleanPreference {
    public static final EnableGridViewSetting INSTANCE = new EnableGridViewSetting("EnableGridView", true);

    public EnableGridViewSetting(String str, boolean z) {
        super(str, z);
    }
}
