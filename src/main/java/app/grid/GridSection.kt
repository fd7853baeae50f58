package app.grid

/** A tile grid's section: its columns and how its tiles look and link. */
open class GridSection(
    val id: Int,
    val columnCount: Int,
    val favoriteIconUrl: String?,
    val tileStyle: String?,
    val aspectRatio: Float,
    val linkFormat: String?,
    val fontSize: Int,
    val cornerRadius: Int,
    val spacing: Int,
    val paddingTop: Int,
    val paddingBottom: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
    val borderWidth: Int,
    val showShadow: Boolean,
    val imagePosition: String?,
    val maxLines: Int,
    val textAlignment: String?,
)

/** A grid section whose tiles are the keys of an item map, in the items' order. */
class KeyedGridSection(section: GridSection) : GridSection(
    section.id, section.columnCount, section.favoriteIconUrl, section.tileStyle, section.aspectRatio, section.linkFormat,
    section.fontSize, section.cornerRadius, section.spacing, section.paddingTop, section.paddingBottom, section.paddingStart,
    section.paddingEnd, section.borderWidth, section.showShadow, section.imagePosition, section.maxLines, section.textAlignment,
)
