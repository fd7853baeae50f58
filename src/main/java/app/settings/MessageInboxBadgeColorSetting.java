/*
 * Shared StringPreferenceBase key named "MessageInboxBadgeColor" with a null default when the
 * value is unset.
 */
package app.settings;

public final class MessageInboxBadgeColorSetting extends StringPreferenceBase {
    public static final MessageInboxBadgeColorSetting KEY =
            new MessageInboxBadgeColorSetting("MessageInboxBadgeColor", null);

    public MessageInboxBadgeColorSetting(String str, String str2) {
        super(str, str2);
    }
}
