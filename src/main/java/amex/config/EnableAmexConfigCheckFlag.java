/*
 * String preference for a config-check switch, shared through INSTANCE; its default is the string
 * false, not null.
 */
package amex.config;

import app.flags.StringPreference;

public final class EnableAmexConfigCheckFlag extends StringPreference {

    public static final EnableAmexConfigCheckFlag INSTANCE = new EnableAmexConfigCheckFlag(
            "EnableAMEXConfigCheck",
            "false"
            );

    public EnableAmexConfigCheckFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
