package keys

/** A boolean setting with its [default]. */
abstract class BooleanKey(val key: String, val default: Boolean) {
    /** The item's value ("true", any case), else [default], else this key's default. */
    fun isEnabled(item: com.synotec.presents.data.model.Item, default: Boolean?): Boolean =
        item.extraProperties[key]?.equals("true", ignoreCase = true) ?: default ?: this.default

    /** The same as [isEnabled], under the name the tile items call. */
    fun resolve(item: com.synotec.presents.data.model.Item, default: Boolean?): Boolean = isEnabled(item, default)

    /** The same as [isEnabled], under the name the tile menu's tap reads the favourite setting by. */
    fun isSet(item: com.synotec.presents.data.model.Item, default: Boolean?): Boolean = isEnabled(item, default)

    /** The same as [isEnabled], under the name the item detail view model calls. */
    fun matches(item: com.synotec.presents.data.model.Item, default: Boolean?): Boolean = isEnabled(item, default)
}

/** A whole-number setting with its [default]. */
abstract class IntKey(val key: String, val default: Int) {
    /** The item's whole number, else [default], else this key's default. */
    open fun resolve(item: com.synotec.presents.data.model.Item, default: Int?): Int =
        item.extraProperties[key]?.trim()?.toIntOrNull() ?: default ?: this.default
}

/** Item settings of a menu whose tiles open as modal pages: the modal switch, the favourite button, the page's
 *  name-matching of events ("MultipleMode") and the schedule id its events fall back to ("PortionQuantity"). */
object ModalKey : BooleanKey("Modal", false)
object FavoriteKey : BooleanKey("Favorite", false)
object MultipleModeKey : BooleanKey("MultipleMode", false)
object PortionQuantityKey : app.settings.StringKey("PortionQuantity")
