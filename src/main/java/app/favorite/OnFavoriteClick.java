/*
 * Value event carrying an item id and a favourite flag. Two events are equal when both fields
 * match, and the hash combines the same two fields, so equal events hash alike. toString starts
 * the text with itemId and hands the flag and closing ')' to ArgumentChecks.describe.
 */
package app.favorite;

import app.ui.lambda.ArgumentChecks;

public final class OnFavoriteClick implements FavoriteEvent {

    public final int itemId;

    public final boolean isFavorite;

    public OnFavoriteClick(int i, boolean z) {
        this.itemId = i;
        this.isFavorite = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another OnFavoriteClick can be equal; a different FavoriteEvent type with the same
        // id is not.
        if (!(obj instanceof OnFavoriteClick)) {
            return false;
        }
        OnFavoriteClick onFavoriteClick = (OnFavoriteClick) obj;
        if (this.itemId == onFavoriteClick.itemId && this.isFavorite == onFavoriteClick.isFavorite) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // For example, itemId 2 and isFavorite true give 2 * 31 + 1231 = 1293.
        return Boolean.hashCode(this.isFavorite) + (Integer.hashCode(this.itemId) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("OnFavoriteClick(itemId=");
        sb.append(this.itemId);
        sb.append(", isFavorite=");
        return ArgumentChecks.describe(sb, this.isFavorite, ')');
    }
}
