/*
 * Rebuilds ProductScreenArgs from a parcel by reading each field in exactly the order
 * writeToParcel wrote it, including a count-prefixed run of sections. A mismatch in order or count
 * would shift every later read and corrupt every following field.
 */
package app.favorite

import android.os.Parcel
import android.os.Parcelable
import app.product.ProductSection
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import kotlinx.collections.immutable.toPersistentList

/**
 * Reads [ProductScreenArgs] in the order [ProductScreenArgs.writeToParcel] wrote them.
 */
class ProductScreenArgsCreator : Parcelable.Creator<ProductScreenArgs> {
    override fun createFromParcel(parcel: Parcel): ProductScreenArgs {
        val itemId = parcel.readInt()
        // The writer always stores a non-null productId; a null here throws NullPointerException.
        val productId = parcel.readString()!!
        // The class loader of ProductScreenArgs is passed so that FavoriteIconUrl can be resolved;
        // a written null reads back as null.
        val favoriteIconUrl =
            parcel.readParcelable<FavoriteIconUrl>(ProductScreenArgs::class.java.getClassLoader()) as FavoriteIconUrl?
        val disableZoom = parcel.readInt() != 0
        val addToCartButtonText = parcel.readString()
        val removeBuyNowButton = parcel.readInt() != 0
        // The list is presized to the count the writer stored.
        val sectionCount = parcel.readInt()
        val sections = ArrayList<ProductSection>(sectionCount)
        // With a count of 2, this makes two createFromParcel calls, each consuming one section's
        // fields, so that filterByOption is read from the right position afterwards.
        for (index in 0 until sectionCount) {
            sections.add(ProductSection.CREATOR.createFromParcel(parcel))
        }
        // The ArrayList is converted to a persistent list so it satisfies the ImmutableList field
        // type.
        val expandableHtmlList = sections.toPersistentList()
        val filterByOption = parcel.readString()
        return ProductScreenArgs(
            itemId = itemId,
            productId = productId,
            favoriteIconUrl = favoriteIconUrl,
            disableZoom = disableZoom,
            addToCartButtonText = addToCartButtonText,
            removeBuyNowButton = removeBuyNowButton,
            expandableHtmlList = expandableHtmlList,
            filterByOption = filterByOption,
        )
    }

    override fun newArray(size: Int): Array<ProductScreenArgs?> {
        // The array starts as all nulls; Parcel fills it when it reads arrays of this type.
        return arrayOfNulls(size)
    }
}
