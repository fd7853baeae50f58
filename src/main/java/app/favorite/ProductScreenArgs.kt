/*
 * Carries the product screen's arguments across a Parcel. writeToParcel writes the fields one
 * after another in a fixed order, and ProductScreenArgsCreator, exposed as CREATOR, reads them
 * back in that same order. Adding, removing or reordering a field therefore means changing both
 * files together.
 */
package app.favorite

import android.os.Parcel
import android.os.Parcelable
import app.product.ProductSection
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import kotlinx.collections.immutable.ImmutableList

public data class ProductScreenArgs(
    val itemId: Int,
    val productId: String,
    val favoriteIconUrl: FavoriteIconUrl?,
    val disableZoom: Boolean,
    val addToCartButtonText: String?,
    val removeBuyNowButton: Boolean,
    val expandableHtmlList: ImmutableList<ProductSection>,
    val filterByOption: String?,
) : Parcelable {

    public override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    /**
     * Serializes the args to [dest] in a fixed field order for transport across the navigation boundary.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeString(productId)
        dest.writeParcelable(favoriteIconUrl, flags)
        // Booleans travel as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (disableZoom) 1 else 0)
        dest.writeString(addToCartButtonText)
        dest.writeInt(if (removeBuyNowButton) 1 else 0)
        // The count goes first so the reader knows how many section records follow; for example, 3
        // sections write 3 and then three records.
        dest.writeInt(expandableHtmlList.size)
        for (section in expandableHtmlList) {
            // Each section writes its fields inline, with no class name, so the reader must use
            // ProductSection.CREATOR directly.
            section.writeToParcel(dest, flags)
        }
        dest.writeString(filterByOption)
    }

    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ProductScreenArgs> = ProductScreenArgsCreator()
    }
}
