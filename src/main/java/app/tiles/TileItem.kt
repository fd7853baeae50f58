package app.tiles

import app.menu.MenuItem2
import com.synotec.presents.data.model.Item

/** One tile of a tile grid: the item's title, subtitle, image and link, styled by its grid section. */
data class TileItem(
    override val id: Int,
    val favoriteIconUrl: String?,
    val color: Int,
    val title: String,
    val path: String?,
    val children: List<Item>,
    val subtitle: String?,
    val tileStyle: String?,
    val aspectRatio: Float,
    val link: String,
    val fontSize: Int,
    val column: Int,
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
    val image: String?,
    val imageOpacity: Float,
) : MenuItem2
