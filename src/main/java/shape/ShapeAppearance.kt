/*
 * Holds the corner treatments, corner sizes and edge objects of a shape in untyped fields, and
 * also acts as an item ads filter. The no-argument constructor gives every field a default, while
 * the Int constructor leaves them all null. setCornerSize then overwrites only the four sizes.
 * matches passes its arguments straight to checkItemAdsProperty. The three lateinit providers hold
 * nothing until a caller assigns them.
 */
package shape

import adrules.checkItemAdsProperty
import app.data.EventRepository
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.synotec.presents.data.model.Item
import filters.ItemAdsFilter
import preferences.StringPreference
import app.settings.BooleanSettingKey

class ShapeAppearance : ItemAdsFilter {
    @JvmField
    var topLeftCorner: Any? = null
    @JvmField
    var topRightCorner: Any? = null
    @JvmField
    var bottomRightCorner: Any? = null
    @JvmField
    var bottomLeftCorner: Any? = null
    @JvmField
    var topLeftSize: Any? = null
    @JvmField
    var topRightSize: Any? = null
    @JvmField
    var bottomRightSize: Any? = null
    @JvmField
    var bottomLeftSize: Any? = null
    @JvmField
    var topEdge: Any? = null
    @JvmField
    var leftEdge: Any? = null
    @JvmField
    var rightEdge: Any? = null
    @JvmField
    var bottomEdge: Any? = null

    // What ItemCalendarLoader reads of its owner.
    lateinit var eventsProvider: EventRepository
    /**
     * Like the other lateinit providers, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemsProvider: ItemQueries
    lateinit var favoriteStore: FavoriteStore

    /**
     * The defaults are rounded corners of absolute size 0, so the shape stays square until
     * setCornerSize is called; each edge gets its own Utils instance.
     */
    constructor() {
        topLeftCorner = RoundedCornerTreatment()
        topRightCorner = RoundedCornerTreatment()
        bottomRightCorner = RoundedCornerTreatment()
        bottomLeftCorner = RoundedCornerTreatment()
        topLeftSize = AbsoluteCornerSize(0.0f)
        topRightSize = AbsoluteCornerSize(0.0f)
        bottomRightSize = AbsoluteCornerSize(0.0f)
        bottomLeftSize = AbsoluteCornerSize(0.0f)
        topEdge = Utils()
        leftEdge = Utils()
        rightEdge = Utils()
        bottomEdge = Utils()
    }

    /**
     * Leaves all twelve shape fields null.
     */
    constructor(marker: Int)

    /**
     * All four corners share one absolute size and keep their treatments, so after the default
     * constructor setCornerSize(8f) gives four rounded corners of size 8.
     */
    fun setCornerSize(size: Float) {
        topLeftSize = AbsoluteCornerSize(size)
        topRightSize = AbsoluteCornerSize(size)
        bottomRightSize = AbsoluteCornerSize(size)
        bottomLeftSize = AbsoluteCornerSize(size)
    }

    override fun matches(item: Item, adsp: KeywordNormalizer, itemProperty: BooleanSettingKey, adsProperty: StringPreference): Boolean {
        return checkItemAdsProperty(item, adsp, itemProperty, adsProperty)
    }

    companion object {
        @JvmStatic
        fun checkTreatment(treatment: CornerTreatment?) {
            // Both built-in treatment types are recognized and need no adjustment.
            if (treatment is RoundedCornerTreatment) {
                return
            }
            if (treatment is CutCornerTreatment) {
                return
            }
        }
    }
}
