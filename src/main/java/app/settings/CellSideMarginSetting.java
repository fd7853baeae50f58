package app.settings;

public final class CellSideMarginSetting extends keys.IntKey {
    /**
     * Integer key "CellSideMargin" with default 16, smaller than spacing's 20.
     */
    public static final CellSideMarginSetting INSTANCE = new CellSideMarginSetting("CellSideMargin", 16);

    public CellSideMarginSetting(String str, int i) {
        super(str, i);
    }
}
