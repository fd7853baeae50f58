/*
 * Integer preference key named "CellTitleBackgroundHeight" with default 0, shared through the
 * single KEY instance.
 */
package app.settings;

import app.preferences.IntKey;

public final class CellTitleBackgroundHeightSetting extends IntKey {
    public static final CellTitleBackgroundHeightSetting KEY =
            new CellTitleBackgroundHeightSetting("CellTitleBackgroundHeight", 0);

    public CellTitleBackgroundHeightSetting(String str, int i) {
        super(str, i);
    }
}
