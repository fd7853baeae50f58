/*
 * Immutable description of a map location category, made of an id, a title and a default icon
 * number. Equality compares all three values.
 */
package app.map;

public final class LocationCategory {
    public final int id;
    public final String title;
    public final int defaultIcon;

    /**
     * Parameters come in title, id, icon order, unlike the field order: LocationCategory("Food",
     * 3, 7) has id 3 and defaultIcon 7.
     */
    public LocationCategory(String str, int i, int i2) {
        this.id = i;
        this.title = str;
        this.defaultIcon = i2;
    }

    public String toString() {
        return "LocationCategory(id=" + this.id + ", title=" + this.title + ", defaultIcon=" + this.defaultIcon + ')';
    }

    public int hashCode() {
        // title must be non-null, because both hashCode and equals call methods on it and would
        // throw NullPointerException otherwise.
        return (((Integer.hashCode(this.id)) * 31) + this.title.hashCode()) * 31 + Integer.hashCode(this.defaultIcon);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationCategory)) {
            return false;
        }
        LocationCategory locationCategory = (LocationCategory) obj;
        return this.id == locationCategory.id && this.title.equals(locationCategory.title) && this.defaultIcon == locationCategory.defaultIcon;
    }
}
