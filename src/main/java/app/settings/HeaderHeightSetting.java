/*
 * Shared key named "HeaderHeight", declared through ColorKey with only its name.
 */
package app.settings;

public final class HeaderHeightSetting extends ColorKey {
    public static final HeaderHeightSetting KEY =
            new HeaderHeightSetting("HeaderHeight");

    public HeaderHeightSetting(String str) {
        super(str);
    }
}
