/*
 * Shared key named "GridSecondPixelRate", declared through ColorKey, which receives only the name.
 */
package app.settings;

public final class GridSecondPixelRateSetting extends ColorKey {
    public static final GridSecondPixelRateSetting KEY =
            new GridSecondPixelRateSetting("GridSecondPixelRate");

    public GridSecondPixelRateSetting(String str) {
        super(str);
    }
}
