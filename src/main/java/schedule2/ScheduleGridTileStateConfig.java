/*
 * Immutable value holding five int settings for one tile state: background, title, time and
 * favorite-button colors plus the favorite-button icon. equals, hashCode and toString all treat
 * these five fields in the same order, so two configs with the same values behave as one key.
 */
package schedule2;

public final class ScheduleGridTileStateConfig {
    public final int backgroundColor;
    public final int titleColor;
    public final int timeColor;
    public final int favoriteButtonColor;
    public final int favoriteButtonIcon;

    public ScheduleGridTileStateConfig(int backgroundColor, int titleColor, int timeColor, int favoriteButtonColor, int favoriteButtonIcon) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.timeColor = timeColor;
        this.favoriteButtonColor = favoriteButtonColor;
        this.favoriteButtonIcon = favoriteButtonIcon;
    }

    /**
     * Equal only when all five fields match; checks run in declaration order and stop at the first
     * difference.
     */
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ScheduleGridTileStateConfig)) {
            return false;
        } else {
            ScheduleGridTileStateConfig that = (ScheduleGridTileStateConfig)o;
            if (this.backgroundColor != that.backgroundColor) {
                return false;
            } else if (this.titleColor != that.titleColor) {
                return false;
            } else if (this.timeColor != that.timeColor) {
                return false;
            } else if (this.favoriteButtonColor != that.favoriteButtonColor) {
                return false;
            } else {
                return this.favoriteButtonIcon == that.favoriteButtonIcon;
            }
        }
    }

    /**
     * Combines fields with multiplier 31 in the same order as equals; Integer.hashCode returns the
     * int itself, so values 1,2,3,4,5 give ((((1*31+2)*31+3)*31+4)*31+5) = 986115, and large
     * values wrap silently on overflow.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.backgroundColor);
        result = result * 31 + Integer.hashCode(this.titleColor);
        result = result * 31 + Integer.hashCode(this.timeColor);
        result = result * 31 + Integer.hashCode(this.favoriteButtonColor);
        result = result * 31 + Integer.hashCode(this.favoriteButtonIcon);
        return result;
    }

    /**
     * Prints every field by name in declaration order, e.g. values 1 to 5 give
     * ScheduleGridTileStateConfig(backgroundColor=1, titleColor=2, timeColor=3,
     * favoriteButtonColor=4, favoriteButtonIcon=5).
     */
    public final String toString() {
        return "ScheduleGridTileStateConfig(backgroundColor=" + this.backgroundColor + ", titleColor=" + this.titleColor + ", timeColor=" + this.timeColor + ", favoriteButtonColor=" + this.favoriteButtonColor + ", favoriteButtonIcon=" + this.favoriteButtonIcon + ')';
    }
}
