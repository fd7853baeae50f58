/*
 * The known regions, with US flagged as the one DEFAULT resolves to.
 */
package app.topic

enum class Region(val isDefault: Boolean = false) {
    US(isDefault = true),
    EU;

    companion object {
        val DEFAULT = values().firstOrNull { it.isDefault }
            ?: error("Must have default region.")
    }
}
