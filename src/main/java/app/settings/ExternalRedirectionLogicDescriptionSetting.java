/*
 * Shared StringPreference key named "ExternalRedirectionLogicDescription" whose default is null,
 * so callers must handle a missing value.
 */
package app.settings;

import app.config.StringPreference;

public final class ExternalRedirectionLogicDescriptionSetting extends StringPreference {
    public static final ExternalRedirectionLogicDescriptionSetting KEY =
            new ExternalRedirectionLogicDescriptionSetting("ExternalRedirectionLogicDescription", null);

    public ExternalRedirectionLogicDescriptionSetting(String str, String str2) {
        super(str, str2);
    }
}
