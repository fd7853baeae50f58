package app.core.text

/** How an item's title is given ([app.core.dispatch.ItemUtils.getTitle]). */
enum class TitleFormat { DEFAULT }
