/*
 * Shared StringPreferenceBase key named "MessageInboxIconColor" with a null default.
 */
package app.settings;

public final class MessageInboxIconColorSetting extends StringPreferenceBase {
    public static final MessageInboxIconColorSetting KEY =
            new MessageInboxIconColorSetting("MessageInboxIconColor", null);

    public MessageInboxIconColorSetting(String str, String str2) {
        super(str, str2);
    }
}
