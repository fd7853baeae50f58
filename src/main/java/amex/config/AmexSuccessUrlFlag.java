/*
 * String preference for a success URL under a fixed key, null by default, shared through the
 * INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexSuccessUrlFlag extends StringPreference {

    public static final AmexSuccessUrlFlag INSTANCE = new AmexSuccessUrlFlag(
            "amex_success_url",
            null);

    public AmexSuccessUrlFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
