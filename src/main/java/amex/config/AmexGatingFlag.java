/*
 * String preference under a fixed gating key, null by default, shared through the INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexGatingFlag extends StringPreference {

    public static final AmexGatingFlag INSTANCE = new AmexGatingFlag(
            "AMEX_gating",
            null);

    public AmexGatingFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
