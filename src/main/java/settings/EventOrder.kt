package settings

/** How events are ordered (`DispatchLambda` kind 6 compares two events by it). */
enum class EventOrder { START_TIME }
