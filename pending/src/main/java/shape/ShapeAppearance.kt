package shape

import adrules.checkItemAdsProperty
import ads.Adsp
import com.synotec.presents.data.model.Item
import corners.CornerTreatment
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

    /**
     * The corners are rounded but have size 0, so they draw square until setCornerSize is called.
     */
    constructor() {
        topLeftCorner = RoundedCornerTreatment()
        topRightCorner = RoundedCornerTreatment()
        bottomRightCorner = RoundedCornerTreatment()
        bottomLeftCorner = RoundedCornerTreatment()
        topLeftSize = FixedCornerSize(0.0f)
        topRightSize = FixedCornerSize(0.0f)
        bottomRightSize = FixedCornerSize(0.0f)
        bottomLeftSize = FixedCornerSize(0.0f)
        topEdge = Utils()
        leftEdge = Utils()
        rightEdge = Utils()
        bottomEdge = Utils()
    }

    /**
     * Every field is left null, and build() copies those nulls into the model.
     */
    constructor(marker: Int)

    /**
     * Each field is cast on copy, so a field holding the wrong type throws ClassCastException here
     * rather than when it was set.
     */
    fun build(): ShapeModel {
        val model = ShapeModel(0)
        model.topLeftCorner = topLeftCorner as CornerTreatment?
        model.topRightCorner = topRightCorner as CornerTreatment?
        model.bottomLeftCorner = bottomLeftCorner as CornerTreatment?
        model.bottomRightCorner = bottomRightCorner as CornerTreatment?
        model.topLeftCornerSize = topLeftSize as CornerSize?
        model.topRightCornerSize = topRightSize as CornerSize?
        model.bottomLeftCornerSize = bottomLeftSize as CornerSize?
        model.bottomRightCornerSize = bottomRightSize as CornerSize?
        model.topEdge = topEdge as Utils?
        model.leftEdge = leftEdge as Utils?
        model.rightEdge = rightEdge as Utils?
        model.bottomEdge = bottomEdge as Utils?
        return model
    }

    /**
     * Only the sizes change. The corner treatments set earlier stay as they were.
     */
    fun setCornerSize(size: Float) {
        topLeftSize = FixedCornerSize(size)
        topRightSize = FixedCornerSize(size)
        bottomRightSize = FixedCornerSize(size)
        bottomLeftSize = FixedCornerSize(size)
    }

    override fun matches(item: Item, adsp: Adsp, itemProperty: BooleanSettingKey, adsProperty: StringPreference): Boolean {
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
