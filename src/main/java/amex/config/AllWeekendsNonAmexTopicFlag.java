/*
 * String preference under a fixed all-weekends topic-id key with a null default, shared through
 * the INSTANCE field.
 */
package amex.config;

import app.flags.StringPreference;

public final class AllWeekendsNonAmexTopicFlag extends StringPreference {

    public static final AllWeekendsNonAmexTopicFlag INSTANCE = new AllWeekendsNonAmexTopicFlag(
            "allweekends_non_amex_topicID",
            null
    );

    public AllWeekendsNonAmexTopicFlag(String key, String defaultValue) {
        super(key, defaultValue);
    }

}
