/*
 * Singleton boolean key IsFeaturedSectionEnabled; unlike IsFeatured and IsEventFeatured, it
 * defaults to true.
 */
package app.settings;

public final class IsFeaturedSectionEnabledSetting extends keys.BooleanKey {
    public static final IsFeaturedSectionEnabledSetting INSTANCE = new IsFeaturedSectionEnabledSetting("IsFeaturedSectionEnabled", true);

    public IsFeaturedSectionEnabledSetting(String str, boolean z) {
        super(str, z);
    }
}
