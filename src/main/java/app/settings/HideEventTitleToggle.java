/*
 * Boolean preference HideEventTitle defaulting to false; HideEventTitleSetting declares the same
 * key as text.
 */
package app.settings;

public final class HideEventTitleToggle extends BooleanPreference {
    public static final HideEventTitleToggle INSTANCE = new HideEventTitleToggle("HideEventTitle", false);

    public HideEventTitleToggle(String str, boolean z) {
        super(str, z);
    }
}
