/*
 * Lowercase key names for menu kinds, each built once when the object is first accessed; a string
 * compared to them by equality must also be lowercase to match.
 */
package app.settings

object MenuKeys {
    val customContentPointerKey = "customContentPointer".lowercase()

    val customContentIdKey = "customContentId".lowercase()

    val locationCategoryKey = "locationCategory".lowercase()

    val myFavoritesKey = "myFavorites".lowercase()

    val mixedMenuKey = "mixedMenu".lowercase()

    val myScheduleKey = "mySchedule".lowercase()

    val subscriptionManagerKey = "subscriptionManager".lowercase()
}
