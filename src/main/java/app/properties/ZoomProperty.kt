package app.properties

import com.synotec.presents.data.model.Item

/** Item setting "EnableZoom": whether the page can be zoomed. */
class ZoomProperty private constructor() {
    /** The item's value, or [default] (false when null) when it has none. */
    fun resolve(item: Item, default: Boolean?): Boolean =
        item.extraProperties[KEY]?.toBooleanStrictOrNull() ?: default ?: false

    companion object {
        private const val KEY = "EnableZoom"
        val instance = ZoomProperty()
    }
}
