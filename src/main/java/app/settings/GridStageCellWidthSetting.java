/*
 * Shared key named "GridStageCellWidth", declared through ColorKey, which receives only the name.
 */
package app.settings;

public final class GridStageCellWidthSetting extends ColorKey {
    public static final GridStageCellWidthSetting KEY =
            new GridStageCellWidthSetting("GridStageCellWidth");

    public GridStageCellWidthSetting(String str) {
        super(str);
    }
}
