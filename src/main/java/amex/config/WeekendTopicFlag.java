/*
 * String preference whose topic-id key is built from a weekend index, one setting per index, with
 * a null default.
 */
package amex.config;

import app.flags.StringPreference;

public final class WeekendTopicFlag extends StringPreference {

    public final int weekendIndex;

    public WeekendTopicFlag(int weekendIndex) {
        super("weekend"+weekendIndex+"_topicId", null);
        this.weekendIndex = weekendIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only weekendIndex is compared; for index 3 the key is weekend3_topicId, and every
        // instance built with 3 is equal to this one.
        if (!(o instanceof WeekendTopicFlag)) return false;
        WeekendTopicFlag that = (WeekendTopicFlag) o;
        return weekendIndex == that.weekendIndex;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(weekendIndex);
    }

    @Override
    public String toString() {
        return "AmexWeekendTopic(weekendIndex=" + weekendIndex + ")";
    }
}
