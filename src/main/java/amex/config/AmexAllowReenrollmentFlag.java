/*
 * String preference for the re-enrollment setting, with a fixed key and a null default, shared
 * through the INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexAllowReenrollmentFlag extends StringPreference {

    public static final AmexAllowReenrollmentFlag INSTANCE = new AmexAllowReenrollmentFlag(
            "AMEX_allow_re-enrollment",
            null);

    public AmexAllowReenrollmentFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
