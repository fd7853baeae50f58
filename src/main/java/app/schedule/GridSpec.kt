package app.schedule

import app.topic.Region
import app.zones.WindowsZoneEntry

/** How a schedule grid labels its hours: the time pattern of the hour marks. */
class GridSpec(val hourPattern: String)

/** The grid specs the schedule grid configs are built from. */
object GridSpecs {
    @JvmField val primary = GridSpec("HH:mm")
    @JvmField val secondary = GridSpec("h a")
    @JvmField val regional = GridSpec("H.mm")
}

/** A grid spec ([gridConfig]) with the specs its labels take in given regions ([gridLabelConfig]). */
open class ScheduleGridConfig(val gridConfig: GridSpec, val gridLabelConfig: Array<WindowsZoneEntry>) {
    /** The spec of the hour labels in [region]: its own entry's, else the grid's. */
    fun labelSpec(region: Region): GridSpec = gridLabelConfig.firstOrNull { it.region == region }?.spec ?: gridConfig
}
