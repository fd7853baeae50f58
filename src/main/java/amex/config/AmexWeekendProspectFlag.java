/*
 * String preference whose key is built from a weekend index, giving one prospects setting per
 * index, with a null default.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexWeekendProspectFlag extends StringPreference {

    public final int weekendIndex;

    public AmexWeekendProspectFlag(int weekendIndex) {
        super("AMEX-weekend"+weekendIndex+"-prospects", null);
        this.weekendIndex = weekendIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only weekendIndex is compared, matching hashCode below, so two instances built with the
        // same index are interchangeable as map or set keys.
        if (!(o instanceof AmexWeekendProspectFlag)) return false;
        AmexWeekendProspectFlag that = (AmexWeekendProspectFlag) o;
        return weekendIndex == that.weekendIndex;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(weekendIndex);
    }

    @Override
    public String toString() {
        return "AmexWeekendProspect(weekendIndex=" + weekendIndex + ")";
    }
}
