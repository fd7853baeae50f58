package app.zones

import app.schedule.GridSpec
import app.topic.Region

/** The grid spec a region's schedule labels take. */
class WindowsZoneEntry(val region: Region, val spec: GridSpec)
