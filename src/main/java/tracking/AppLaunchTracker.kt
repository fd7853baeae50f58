package tracking

/** Counts the app's launches in [storage]. */
class AppLaunchTracker(val storage: Any)
