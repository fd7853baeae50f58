/*
 * String preference under a fixed all-tiers prospects key with a null default, shared through the
 * INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexProspectsAllTiersFlag extends StringPreference {

    public static final AmexProspectsAllTiersFlag INSTANCE = new AmexProspectsAllTiersFlag(
            "AMEX-prospects-AllTiers",
            null);

    public AmexProspectsAllTiersFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
