/*
 * Event carrying an item id. Two events are equal when the ids match, and the hash equals the id
 * itself.
 */
package app.favorite;


public final class OnViewCart implements FavoriteEvent {

    public final int itemId;

    public OnViewCart(int i) {
        this.itemId = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof OnViewCart) && this.itemId == ((OnViewCart) obj).itemId) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.itemId);
    }

    public final String toString() {
        // For itemId 42 this gives OnViewCart(itemId=42).
        return "OnViewCart(itemId=" + this.itemId + ')';
    }
}
