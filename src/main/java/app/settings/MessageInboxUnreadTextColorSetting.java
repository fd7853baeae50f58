/*
 * Shared StringPreferenceBase key named "MessageInboxUnreadTextColor" with a null default when the
 * value is unset.
 */
package app.settings;

public final class MessageInboxUnreadTextColorSetting extends StringPreferenceBase {
    public static final MessageInboxUnreadTextColorSetting KEY =
            new MessageInboxUnreadTextColorSetting("MessageInboxUnreadTextColor", null);

    public MessageInboxUnreadTextColorSetting(String str, String str2) {
        super(str, str2);
    }
}
