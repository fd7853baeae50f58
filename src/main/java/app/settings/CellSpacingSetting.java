/*
 * Singleton integer key CellSpacing, created with default 20 through the IntKey constructor.
 */
package app.settings;

public final class CellSpacingSetting extends keys.IntKey {
    public static final CellSpacingSetting INSTANCE = new CellSpacingSetting("CellSpacing", 20);

    public CellSpacingSetting(String str, int i) {
        super(str, i);
    }
}
