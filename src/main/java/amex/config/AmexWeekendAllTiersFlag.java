/*
 * String preference whose key is built from a weekend index, so each index names its own all-tiers
 * setting, with a null default.
 */
package amex.config;

import app.flags.StringPreference;

public final class AmexWeekendAllTiersFlag extends StringPreference {

    public final int weekendIndex;

    public AmexWeekendAllTiersFlag(int weekendIndex) {
        super("AMEX-weekend"+weekendIndex+"-AllTiers", null);
        this.weekendIndex = weekendIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality and hashing use only weekendIndex, which fully determines the key, so for index
        // 2 any two instances are equal and hash alike.
        if (!(o instanceof AmexWeekendAllTiersFlag that)) return false;
        return weekendIndex == that.weekendIndex;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(weekendIndex);
    }

    @Override
    public String toString() {
        return "AmexWeekendAllTiers(weekendIndex=" + weekendIndex + ")";
    }

}
