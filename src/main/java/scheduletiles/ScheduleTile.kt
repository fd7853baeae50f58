package scheduletiles

/** The first commit's other name for [schedule.ScheduleTile]. */
typealias ScheduleTile = schedule.ScheduleTile
