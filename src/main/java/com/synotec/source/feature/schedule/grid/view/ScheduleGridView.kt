package com.synotec.source.feature.schedule.grid.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import schedule2.ScheduleGridConfig
import java.util.Timer
import kotlin.concurrent.timerTask
import scheduletiles.ScheduleTile
import units.dpToPx

/**
 * The day's schedule as a grid: a column per stage (its name on top), the hours down the side, and each event as a
 * tile in its stage's column, placed at its start and as tall as it lasts, styled by the [ScheduleGridConfig]. A
 * tile's tap opens it; its star toggles the favourite.
 */
class ScheduleGridView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Once a minute while started, scrolls the grid to the current time, until automatic scrolling is stopped. */
    val autoScroller = AutoScroller()

    /** The tiles and their listeners of the last [bindTiles] call, laid out by [bindRows]. */
    private var tiles: List<ScheduleTile> = emptyList()
    private var onClick: (ScheduleTile) -> Unit = {}
    private var onFavoriteChanged: (ScheduleTile) -> Unit = {}

    /** The last [bindRows] call, drawn again by [recreate]. */
    private var lastBind: (() -> Unit)? = null

    /** Where the current time lies in the grid; null before the first tiles. */
    private var nowTop: (() -> Int)? = null

    class AutoScroller {
        var timer: Any? = null
        var enabled = true
    }

    fun start(activity: Activity) {
        autoScroller.enabled = true
        (autoScroller.timer as? Timer)?.cancel()
        autoScroller.timer = Timer(true).apply {
            schedule(timerTask { activity.runOnUiThread { if (autoScroller.enabled) scrollToNow() } }, 0, MINUTE)
        }
    }

    fun stopAutomaticScroll() {
        autoScroller.enabled = false
        (autoScroller.timer as? Timer)?.cancel()
        autoScroller.timer = null
    }

    /** Draws the whole grid again from the last tiles bound. */
    fun recreate() {
        lastBind?.invoke()
    }

    private fun scrollToNow() {
        val top = nowTop?.invoke() ?: return
        (parent?.parent as? ScrollView)?.smoothScrollTo(0, top.coerceIn(0, minimumHeight))
    }

    /** Keeps the day's [tiles] and what a tap ([onClick]) and a star ([onFavoriteChanged]) do; [bindRows] draws them. */
    fun bindTiles(
        tiles: List<ScheduleTile>,
        config: ScheduleGridConfig,
        onClick: (ScheduleTile) -> Unit,
        onFavoriteChanged: (ScheduleTile) -> Unit,
    ) {
        this.tiles = tiles
        this.onClick = onClick
        this.onFavoriteChanged = onFavoriteChanged
    }

    /** Draws [tiles] (by start time) in the columns of [stages], styled by [config]. */
    fun bindRows(tiles: List<ScheduleTile>, stages: List<String>, config: ScheduleGridConfig) {
        lastBind = { bindRows(tiles, stages, config) }
        val format = java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).apply { timeZone = config.localTimeZone }
        val timeFormatter: (Long) -> String = { format.format(java.util.Date(it)) }
        removeAllViews()
        if (tiles.isEmpty()) return
        val timeWidth = dpToPx(context, 56)
        val first = tiles.minOf { it.startTime }.let { it - it % HOUR }
        val last = tiles.maxOf { it.endTime }
        fun span(from: Long, to: Long) = ((to - from) / 1000 * config.cmsWidthRate).toInt()
        fun top(time: Long) = config.timeMarkHeight + span(first, time)
        nowTop = { top(System.currentTimeMillis()) }
        setBackgroundColor(config.timeMarkBackgroundColor)
        stages.forEachIndexed { index, stage ->
            addView(text(stage, config.stageNameColor).apply { setBackgroundColor(config.stageBackgroundColor) },
                params(timeWidth + index * config.stageWidth, 0, config.stageWidth, config.timeMarkHeight))
        }
        for (hour in first..last step HOUR) {
            addView(text(timeFormatter(hour), config.timeMarkTextColor), params(0, top(hour), timeWidth, config.rowHeight))
            addView(android.view.View(context).apply { setBackgroundColor(config.dividerColor) },
                params(timeWidth, top(hour), stages.size * config.stageWidth, 1))
        }
        tiles.forEach { tile ->
            val column = stages.indexOfFirst { it.equals(tile.stage, ignoreCase = true) }.coerceAtLeast(0)
            val state = if (tile.isFavorite) config.favoriteState else config.defaultState
            val star = text(if (tile.isFavorite) FAVORITE else NOT_FAVORITE, state.favoriteButtonColor).apply {
                contentDescription = "favorite"
                setOnClickListener { onFavoriteChanged(tile) }
            }
            val view = LinearLayout(context).apply {
                tag = tile
                setBackgroundColor(state.backgroundColor)
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(text(tile.title, state.titleColor))
                    addView(text(timeFormatter(tile.startTime), state.timeColor))
                }, LinearLayout.LayoutParams(0, -2, 1f))
                addView(star)
                setOnClickListener { onClick(tile) }
            }
            addView(view, params(timeWidth + column * config.stageWidth, top(tile.startTime), config.stageWidth,
                span(tile.startTime, tile.endTime)))
        }
        minimumHeight = top(last)
    }

    private fun text(value: String, color: Int) = TextView(context).apply {
        text = value
        setTextColor(color)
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
