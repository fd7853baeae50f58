/*
 * String preference under a fixed prospects key with a null default, shared through the INSTANCE
 * field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexProspectsFlag extends StringPreference {

    public static final AmexProspectsFlag INSTANCE = new AmexProspectsFlag(
            "AMEX-prospects",
            null);

    public AmexProspectsFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
