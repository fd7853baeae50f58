/*
 * String preference under a header-named key for a promotion identifier, with a null default,
 * shared through INSTANCE.
 */
package amex.config;

import app.flags.StringPreference;

/**
 * Promotion identifier
 */
public final class HeaderPromotionIdentifier extends StringPreference {

    public static final HeaderPromotionIdentifier INSTANCE =  new HeaderPromotionIdentifier(
            "HEADER_x-amex-promotion-identifier",
            null);

    public HeaderPromotionIdentifier(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
