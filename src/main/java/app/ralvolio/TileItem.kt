package app.ralvolio

import app.flags.TileAlignment
import app.flags.TitleLocation

/** How a tile of the tile menu looks: its size and spacing, title, background, image and animation. */
abstract class TileItem(
    val id: Int,
    val height: Int,
    val size: Double?,
    val spacing: Int,
    val columns: Int,
    val titleColor: Int,
    val titleLocation: TitleLocation,
    val titleBackgroundColor: Int,
    val titleBackgroundHeight: Int?,
    val alignment: TileAlignment,
    val backgroundColor: Int,
    val backgroundRadius: Int,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
    val image: String?,
    val isLineUp: Boolean,
    val animation: String?,
    val tileColor: Int,
)
