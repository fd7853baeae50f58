/*
 * Declares the CellSideMargin integer key with default 16 and resolves a per-item margin from the
 * item's extra properties map.
 */
package app.settings;

public final class CellSideMarginSetting extends keys.IntKey {
    public static final CellSideMarginSetting INSTANCE = new CellSideMarginSetting("CellSideMargin", 16);

    public CellSideMarginSetting(String str, int i) {
        super(str, i);
    }

    /** The item's cell side margin (dp), else [defaultValue], else 16. */
    public static int margin(com.synotec.presents.data.model.Item item, Integer defaultValue) {
        String value = item.getExtraProperties().get(INSTANCE.getKey());
        Integer parsed = null;
        // Surrounding spaces are trimmed, so " 24 " gives 24; text like "abc" throws, the
        // exception is swallowed, and it falls through to the defaults just as a missing entry
        // does.
        try { parsed = value == null ? null : Integer.valueOf(value.trim()); } catch (NumberFormatException ignored) { }
        return parsed != null ? parsed : defaultValue != null ? defaultValue : INSTANCE.getDefault();
    }
}
