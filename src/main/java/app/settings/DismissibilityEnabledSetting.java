/*
 * Shared key named "DismissibilityEnabled", declared through ColorKey; the constructor only passes
 * the name on.
 */
package app.settings;

public final class DismissibilityEnabledSetting extends ColorKey {
    public static final DismissibilityEnabledSetting KEY =
            new DismissibilityEnabledSetting("DismissibilityEnabled");

    public DismissibilityEnabledSetting(String str) {
        super(str);
    }
}
