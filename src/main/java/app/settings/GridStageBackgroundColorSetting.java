/*
 * Shared key named "GridStageBackgroundColor", declared through ColorKey, which receives only the
 * name.
 */
package app.settings;

public final class GridStageBackgroundColorSetting extends ColorKey {
    public static final GridStageBackgroundColorSetting KEY =
            new GridStageBackgroundColorSetting("GridStageBackgroundColor");

    public GridStageBackgroundColorSetting(String str) {
        super(str);
    }
}
