package scheduledata

/** The first commit's other name for [app.repository.ScheduleRepository]. */
typealias ScheduleRepository = app.repository.ScheduleRepository
