/*
 * Builds a grid whose span count is read once from the tile menu item and whose span sizes come
 * from a TileSpanSizeLookup given this manager.
 */
package com.synotec.source.feature.menu.tile

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.menu.TileGridMenuItem
import ralvolio.TileSpanSizeLookup

class TileGridLayoutManager(context: Context, tileGridMenuItem: TileGridMenuItem) :
    GridLayoutManager(context, tileGridMenuItem.gridSpanCount) {
    /**
     * Reassigning this does not change the span count set at construction.
     */
    var tileGridMenuItem: TileGridMenuItem = tileGridMenuItem

    init {
        spanSizeLookup = TileSpanSizeLookup(this)
    }
}
