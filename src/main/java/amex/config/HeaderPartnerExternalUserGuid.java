/*
 * String preference under a header-named key whose default is the string false, shared through the
 * INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class HeaderPartnerExternalUserGuid extends StringPreference {

    public static final HeaderPartnerExternalUserGuid INSTANCE = new HeaderPartnerExternalUserGuid(
            "HEADER_x-amex-partner-external-user-guid",
            "false");

    public HeaderPartnerExternalUserGuid(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
