package com.synotec.source.feature.schedule.grid.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import scheduletiles.ScheduleTile
import units.dpToPx

/**
 * The day's schedule as a grid: a column per stage (its name on top), the hours down the side, and each event as a
 * tile in its stage's column, placed at its start and as tall as it lasts. A tile's tap opens it; its star toggles
 * the favourite.
 */
class ScheduleGridView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun bindTiles(
        tiles: List<ScheduleTile>,
        stages: List<String>,
        timeFormatter: (Long) -> String,
        onClick: (ScheduleTile) -> Unit,
        onFavoriteChanged: (ScheduleTile) -> Unit,
    ) {
        removeAllViews()
        if (tiles.isEmpty()) return
        val columnWidth = dpToPx(context, 120)
        val headerHeight = dpToPx(context, 40)
        val timeWidth = dpToPx(context, 56)
        val pxPerMinute = dpToPx(context, 2)
        val first = tiles.minOf { it.startTime }.let { it - it % HOUR }
        val last = tiles.maxOf { it.endTime }
        fun top(time: Long) = headerHeight + ((time - first) / MINUTE).toInt() * pxPerMinute
        stages.forEachIndexed { index, stage -> addView(text(stage), params(timeWidth + index * columnWidth, 0, columnWidth, headerHeight)) }
        for (hour in first..last step HOUR) addView(text(timeFormatter(hour)), params(0, top(hour), timeWidth, dpToPx(context, 20)))
        tiles.forEach { tile ->
            val column = stages.indexOfFirst { it.equals(tile.stage, ignoreCase = true) }.coerceAtLeast(0)
            val star = text(if (tile.isFavorite) FAVORITE else NOT_FAVORITE).apply {
                contentDescription = "favorite"
                setOnClickListener { onFavoriteChanged(tile) }
            }
            val view = LinearLayout(context).apply {
                tag = tile
                setBackgroundColor(if (tile.isFavorite) Color.rgb(255, 199, 44) else Color.rgb(60, 70, 80))
                addView(text("${tile.title}\n${timeFormatter(tile.startTime)}"), LinearLayout.LayoutParams(0, -2, 1f))
                addView(star)
                setOnClickListener { onClick(tile) }
            }
            addView(view, params(timeWidth + column * columnWidth, top(tile.startTime), columnWidth,
                ((tile.endTime - tile.startTime) / MINUTE).toInt() * pxPerMinute))
        }
        minimumHeight = top(last)
    }

    private fun text(value: String) = TextView(context).apply {
        text = value
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun params(left: Int, top: Int, width: Int, height: Int) =
        LayoutParams(width, height).apply { leftMargin = left; topMargin = top }

    private companion object {
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val FAVORITE = "\u2605"
        const val NOT_FAVORITE = "\u2606"
    }
}
