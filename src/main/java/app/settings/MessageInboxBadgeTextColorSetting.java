/*
 * Shared StringPreferenceBase key named "MessageInboxBadgeTextColor" with a null default when the
 * value is unset.
 */
package app.settings;

public final class MessageInboxBadgeTextColorSetting extends StringPreferenceBase {
    public static final MessageInboxBadgeTextColorSetting KEY =
            new MessageInboxBadgeTextColorSetting("MessageInboxBadgeTextColor", null);

    public MessageInboxBadgeTextColorSetting(String str, String str2) {
        super(str, str2);
    }
}
