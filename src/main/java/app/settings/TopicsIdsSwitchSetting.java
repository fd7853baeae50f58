/*
 * Shared key named "TopicsIdsSwitch", declared through ColorKey with only its name.
 */
package app.settings;

public final class TopicsIdsSwitchSetting extends ColorKey {
    public static final TopicsIdsSwitchSetting KEY =
            new TopicsIdsSwitchSetting("TopicsIdsSwitch");

    public TopicsIdsSwitchSetting(String str) {
        super(str);
    }
}
