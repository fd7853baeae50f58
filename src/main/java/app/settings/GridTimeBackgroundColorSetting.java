/*
 * Shared key named "GridTimeBackgroundColor", declared through ColorKey, which receives only the
 * name.
 */
package app.settings;

public final class GridTimeBackgroundColorSetting extends ColorKey {
    public static final GridTimeBackgroundColorSetting KEY =
            new GridTimeBackgroundColorSetting("GridTimeBackgroundColor");

    public GridTimeBackgroundColorSetting(String str) {
        super(str);
    }
}
