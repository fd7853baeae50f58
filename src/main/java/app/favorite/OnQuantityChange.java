/*
 * Event carrying a new quantity. Equality and hash depend only on that int, and the hash equals
 * the quantity itself.
 */
package app.favorite;


public final class OnQuantityChange implements FavoriteEvent {

    public final int quantity;

    public OnQuantityChange(int i) {
        // There is no range check, so zero or negative quantities are kept as given.
        this.quantity = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof OnQuantityChange) && this.quantity == ((OnQuantityChange) obj).quantity) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.quantity);
    }

    public final String toString() {
        return "OnQuantityChange(quantity=" + this.quantity + ')';
    }
}
