/*
 * String preference under a header-named key whose default is the string 3, shared through the
 * INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

/**
 * AMEX partner channel id
 */
public final class HeaderPartnerChannelId extends StringPreference {

    public static final HeaderPartnerChannelId INSTANCE = new HeaderPartnerChannelId(
            "HEADER_x-amex-partner-channel-id",
            "3");

    public HeaderPartnerChannelId(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
