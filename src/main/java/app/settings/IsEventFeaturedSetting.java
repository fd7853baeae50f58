/*
 * Singleton boolean key IsEventFeatured, defaulting to false through BooleanKey.
 */
package app.settings;

public final class IsEventFeaturedSetting extends keys.BooleanKey {
    public static final IsEventFeaturedSetting INSTANCE = new IsEventFeaturedSetting("IsEventFeatured", false);

    public IsEventFeaturedSetting(String str, boolean z) {
        super(str, z);
    }
}
