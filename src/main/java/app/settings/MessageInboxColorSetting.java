/*
 * Shared StringPreferenceBase key named "MessageInboxColor" whose default is null.
 */
package app.settings;

public final class MessageInboxColorSetting extends StringPreferenceBase {
    public static final MessageInboxColorSetting KEY =
            new MessageInboxColorSetting("MessageInboxColor", null);

    public MessageInboxColorSetting(String str, String str2) {
        super(str, str2);
    }
}
