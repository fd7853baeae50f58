/*
 * Event carrying an image index. Equality and hash depend only on that int, and the hash equals
 * the index itself.
 */
package app.favorite;


public final class OnSaveImageIndex implements FavoriteEvent {

    public final int index;

    public OnSaveImageIndex(int i) {
        this.index = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof OnSaveImageIndex) && this.index == ((OnSaveImageIndex) obj).index) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        // The text reads SaveImageIndex(index=N), without the On prefix, for example
        // SaveImageIndex(index=3).
        return "SaveImageIndex(index=" + this.index + ')';
    }
}
