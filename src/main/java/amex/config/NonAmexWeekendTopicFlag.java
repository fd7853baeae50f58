/*
 * String preference whose topic-id key is built from a weekend index, one setting per index, with
 * a null default.
 */
package amex.config;

import app.flags.StringPreference;

public final class NonAmexWeekendTopicFlag extends StringPreference {

    public final int weekendIndex;

    public NonAmexWeekendTopicFlag(int weekendIndex) {
        super("weekend"+weekendIndex+"_non_amex_topicID", null);
        this.weekendIndex = weekendIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashing depend only on weekendIndex; index 1 yields a key starting
        // weekend1_, and all instances built with 1 are equal.
        if (!(o instanceof NonAmexWeekendTopicFlag)) return false;
        NonAmexWeekendTopicFlag that = (NonAmexWeekendTopicFlag) o;
        return weekendIndex == that.weekendIndex;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(weekendIndex);
    }

    @Override
    public String toString() {
        return "NonAmexWeekendTopic(weekendIndex=" + weekendIndex + ")";
    }
}
