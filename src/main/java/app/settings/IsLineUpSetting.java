/*
 * Singleton boolean key IsLineUp, defaulting to false through BooleanKey.
 */
package app.settings;

public final class IsLineUpSetting extends keys.BooleanKey {
    public static final IsLineUpSetting INSTANCE = new IsLineUpSetting("IsLineUp", false);

    public IsLineUpSetting(String str, boolean z) {
        super(str, z);
    }
}
