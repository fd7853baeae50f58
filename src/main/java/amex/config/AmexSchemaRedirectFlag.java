/*
 * String preference under a fixed scheme-redirect key, null by default, shared through the
 * INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexSchemaRedirectFlag extends StringPreference {

    public static final AmexSchemaRedirectFlag INSTANCE = new AmexSchemaRedirectFlag(
            "AMEX_schema_redirect",
            null);

    public AmexSchemaRedirectFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
