package scheduledata

/** Another name for [app.repository.ScheduleRepository]. */
typealias ScheduleRepository = app.repository.ScheduleRepository
