/*
 * String preference under a fixed enrollment key with a null default, shared through the INSTANCE
 * field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexEnrolledFlag extends StringPreference {

    public static final AmexEnrolledFlag INSTANCE = new AmexEnrolledFlag(
            "AMEX-enrolled",
            null);

    public AmexEnrolledFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
