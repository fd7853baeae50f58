/*
 * Immutable styling and layout values for the schedule grid. It holds separate tile-state configs
 * for default and favorite tiles, colors, optional fonts, sizes and the local time zone.
 */
package schedule2

import android.graphics.Typeface

import java.util.TimeZone

data class ScheduleGridConfig(
    val defaultState: ScheduleGridTileStateConfig,
    val favoriteState: ScheduleGridTileStateConfig,
    val stageBackgroundColor: Int,
    val timeMarkBackgroundColor: Int,
    val timeMarkTextColor: Int,
    val timeMarkFont: Typeface?,
    val stageNameColor: Int,
    val stageFont: Typeface?,
    val currentTimeColor: Int,
    val stageWidth: Int,
    val timeMarkHeight: Int,
    val rowHeight: Int,
    val cmsWidthRate: Float,
    val localTimeZone: TimeZone,
    val dividerColor: Int
)
