/*
 * Shared key named "GridTimeCellHeight", declared through ColorKey, which receives only the name.
 */
package app.settings;

public final class GridTimeCellHeightSetting extends ColorKey {
    public static final GridTimeCellHeightSetting KEY =
            new GridTimeCellHeightSetting("GridTimeCellHeight");

    public GridTimeCellHeightSetting(String str) {
        super(str);
    }
}
