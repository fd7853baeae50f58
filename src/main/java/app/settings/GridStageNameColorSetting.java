/*
 * Shared key named "GridStageNameColor", declared through ColorKey, which receives only the name.
 */
package app.settings;

public final class GridStageNameColorSetting extends ColorKey {
    public static final GridStageNameColorSetting KEY =
            new GridStageNameColorSetting("GridStageNameColor");

    public GridStageNameColorSetting(String str) {
        super(str);
    }
}
