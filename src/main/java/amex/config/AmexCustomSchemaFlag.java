/*
 * String preference for a custom URI scheme whose default is a scheme prefix rather than null,
 * shared through INSTANCE.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexCustomSchemaFlag extends StringPreference {

    public static final AmexCustomSchemaFlag INSTANCE = new AmexCustomSchemaFlag(
            "AMEX_custom_schema",
            "exampleapp://"
    );

    public AmexCustomSchemaFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
