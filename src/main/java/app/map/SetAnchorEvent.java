/*
 * Immutable map action carrying an int anchor. Two actions are equal, and hash alike, exactly when
 * their anchors match.
 */
package app.map;

public final class SetAnchorEvent extends MapAction {
    public final int anchor;

    public SetAnchorEvent(int i) {
        this.anchor = i;
    }

    public String toString() {
        return "SetAnchor(anchor=" + anchor + ')';
    }

    public int hashCode() {
        return Integer.hashCode(anchor);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetAnchorEvent)) {
            return false;
        }
        SetAnchorEvent setAnchorEvent = (SetAnchorEvent) obj;
        return anchor == setAnchorEvent.anchor;
    }
}
