package app.startup

/** The first commit's name (in ReminderController) for the activity's permission requester. */
typealias NewEventCreator = observer.PermissionObserver
