package trackers

/** Tracks a state that its listeners follow. */
class StateTracker(@Volatile var currentState: Any?)
