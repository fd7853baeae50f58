/*
 * Lowercase key strings for layout settings, each computed once when the object initializes.
 */
package app.settings

object LayoutKeys {
    val collapsedListKey = "collapsedList".lowercase()

    val richContentKey = "richContent".lowercase()

    val subRootKey = "subRoot".lowercase()
}
