package app.startup

/** ReminderController's name for the activity's permission requester. */
typealias NewEventCreator = observer.PermissionObserver
