/*
 * Shared StringPreferenceBase key named "MessageInboxButtonImage" with a null default when the
 * value is unset.
 */
package app.settings;

public final class MessageInboxButtonImageSetting extends StringPreferenceBase {
    public static final MessageInboxButtonImageSetting KEY =
            new MessageInboxButtonImageSetting("MessageInboxButtonImage", null);

    public MessageInboxButtonImageSetting(String str, String str2) {
        super(str, str2);
    }
}
