/*
 * Shared StringPreference key named "ExternalRedirectionLogicTitle" with a null default, so
 * callers must handle a missing value.
 */
package app.settings;

import app.config.StringPreference;

public final class ExternalRedirectionLogicTitleSetting extends StringPreference {
    public static final ExternalRedirectionLogicTitleSetting KEY =
            new ExternalRedirectionLogicTitleSetting("ExternalRedirectionLogicTitle", null);

    public ExternalRedirectionLogicTitleSetting(String str, String str2) {
        super(str, str2);
    }
}
