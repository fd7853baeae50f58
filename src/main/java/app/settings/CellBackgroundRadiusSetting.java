/*
 * Singleton integer key CellBackgroundRadius, created with default 20 through the IntKey
 * constructor.
 */
package app.settings;

public final class CellBackgroundRadiusSetting extends keys.IntKey {
    public static final CellBackgroundRadiusSetting INSTANCE = new CellBackgroundRadiusSetting("CellBackgroundRadius", 20);

    public CellBackgroundRadiusSetting(String str, int i) {
        super(str, i);
    }
}
