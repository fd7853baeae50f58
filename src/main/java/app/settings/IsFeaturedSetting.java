/*
 * Singleton boolean key IsFeatured, with false as its default.
 */
package app.settings;

public final class IsFeaturedSetting extends keys.BooleanKey {
    public static final IsFeaturedSetting INSTANCE = new IsFeaturedSetting("IsFeatured", false);

    public IsFeaturedSetting(String str, boolean z) {
        super(str, z);
    }
}
