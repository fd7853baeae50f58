/*
 * Immutable map action recording a filter category id and its new selection state. equals checks
 * instanceof this final class, so it never equals a CategorySelectedEvent that holds the same id
 * and flag.
 */
package app.map;

public final class FilterCategorySelectedEvent extends MapAction {
    public final int categoryId;
    public final boolean selected;

    public FilterCategorySelectedEvent(int i, boolean z) {
        this.categoryId = i;
        this.selected = z;
    }

    public String toString() {
        return "FilterCategorySelected(categoryId=" + categoryId + ", selected=" + selected + ')';
    }

    public int hashCode() {
        // Combines id hash * 31 with the boolean hash, so the hash stays consistent with the two
        // fields compared in equals.
        return (Integer.hashCode(categoryId)) * 31 + Boolean.hashCode(selected);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterCategorySelectedEvent)) {
            return false;
        }
        FilterCategorySelectedEvent filterCategorySelectedEvent = (FilterCategorySelectedEvent) obj;
        return categoryId == filterCategorySelectedEvent.categoryId && selected == filterCategorySelectedEvent.selected;
    }
}
