/*
 * Singleton string preference ForceTransparentTopBarsOnScrollTop; the flag is held as text, with a
 * null default rather than a boolean.
 */
package app.settings;

public final class ForceTransparentTopBarsOnScrollTopSetting extends StringPreferenceBase {
    public static final ForceTransparentTopBarsOnScrollTopSetting INSTANCE = new ForceTransparentTopBarsOnScrollTopSetting("ForceTransparentTopBarsOnScrollTop", null);

    public ForceTransparentTopBarsOnScrollTopSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
