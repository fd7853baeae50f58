/*
 * Immutable map action for a click on the all-categories pill, carrying only whether it is now
 * selected. Equality and the hash follow that flag.
 */
package app.map;

public final class OnAllPillClickEvent extends MapAction {
    public final boolean selected;

    public OnAllPillClickEvent(boolean z) {
        this.selected = z;
    }

    public String toString() {
        return "OnAllPillClick(selected=" + selected + ')';
    }

    public int hashCode() {
        return Boolean.hashCode(selected);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnAllPillClickEvent)) {
            return false;
        }
        OnAllPillClickEvent onAllPillClickEvent = (OnAllPillClickEvent) obj;
        return selected == onAllPillClickEvent.selected;
    }
}
