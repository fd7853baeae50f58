package app.settings

// The tile and banner settings of a menu's tiles; each key is its class name
// (without "Setting").

object BannerHeight : ColorKey("BannerHeight")
object BannerSpacing : ColorKey("BannerSpacing")
object BannerTitleColor : ColorKey("BannerTitleColor")
object BannerTitleLocation : ColorKey("BannerTitleLocation")
object BannerTitleBackgroundColor : ColorKey("BannerTitleBackgroundColor")
object BannerTitleBackgroundHeight : ColorKey("BannerTitleBackgroundHeight")
object BannerBackgroundColor : ColorKey("BannerBackgroundColor")
object BannerBackgroundRadius : ColorKey("BannerBackgroundRadius")
object BannerGradientStartColor : ColorKey("BannerGradientStartColor")
object BannerGradientEndColor : ColorKey("BannerGradientEndColor")
object BannerFallbackImage : ColorKey("BannerFallbackImage")
object ClickImageOverlay : ColorKey("ClickImageOverlay")
object TileColor : ColorKey("TileColor")
object TileTitleColor : ColorKey("TileTitleColor")
object TileTitleLocation : ColorKey("TileTitleLocation")
object TileTitleBackgroundColor : ColorKey("TileTitleBackgroundColor")
object TileTitleBackgroundHeight : ColorKey("TileTitleBackgroundHeight")
object TileBackgroundColor : ColorKey("TileBackgroundColor")
object TileGradientStartColor : ColorKey("TileGradientStartColor")
object TileGradientEndColor : ColorKey("TileGradientEndColor")
object TileBackgroundRadius : keys.IntKey("TileBackgroundRadius", 0)
object NoFavoritesTitle : ColorKey("NoFavoritesTitle")
object NoFavoritesText : ColorKey("NoFavoritesText")
object NoFavoritesFontColor : ColorKey("NoFavoritesFontColor")

/** A tile's size relative to its column (1.0: a square of the column's width). */
object TileSizeSetting : ColorKey("TileSize") {
    const val defaultValue = 1.0
}

/** The tile columns and the space around tiles, under the names the tile items read. */
typealias TileColumns = menufeatures.TileLayoutFeature
typealias TileSpacing = decorations.TileSpacingSetting
