package fonts

/** The first commit's name (in ScheduleFilterState) for the app's fonts. */
typealias FontsProvider = app.fontscale.FontsProvider
