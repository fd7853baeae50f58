package scheduletiles

/** Another name for [schedule.ScheduleTile]. */
typealias ScheduleTile = schedule.ScheduleTile
