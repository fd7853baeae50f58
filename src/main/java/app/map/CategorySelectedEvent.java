/*
 * Immutable map action holding a category id and whether that category is now selected. Two
 * instances are equal exactly when both values match, so the action behaves as a plain value when
 * compared, deduplicated or used as a map key.
 */
package app.map;

public final class CategorySelectedEvent extends MapAction {
    public final int categoryId;
    public final boolean selected;

    public CategorySelectedEvent(int i, boolean z) {
        this.categoryId = i;
        this.selected = z;
    }

    public String toString() {
        return "CategorySelected(categoryId=" + categoryId + ", selected=" + selected + ')';
    }

    public int hashCode() {
        // Hash is id hash * 31 + boolean hash. It uses the same two fields that equals compares,
        // so equal actions always hash alike.
        return (Integer.hashCode(categoryId)) * 31 + Boolean.hashCode(selected);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategorySelectedEvent)) {
            return false;
        }
        CategorySelectedEvent categorySelectedEvent = (CategorySelectedEvent) obj;
        return categoryId == categorySelectedEvent.categoryId && selected == categorySelectedEvent.selected;
    }
}
