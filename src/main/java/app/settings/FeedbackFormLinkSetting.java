/*
 * Singleton string preference FeedbackFormLink, created with a null default so no fallback text is
 * supplied.
 */
package app.settings;

public final class FeedbackFormLinkSetting extends StringPreferenceBase {
    public static final FeedbackFormLinkSetting INSTANCE = new FeedbackFormLinkSetting("FeedbackFormLink", null);

    public FeedbackFormLinkSetting(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
