/*
 * String preference under a fixed API-setting key with a null default, shared through INSTANCE.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexApiFlag extends StringPreference {

    public static final AmexApiFlag INSTANCE = new AmexApiFlag(
            "AMEX_api",
            null);

    public AmexApiFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
