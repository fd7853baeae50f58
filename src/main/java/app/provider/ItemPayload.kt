package app.provider

/** The top bar's content for an item, under the name the timetable's toolbar passes it by. */
typealias ItemPayload = wristband.Callback2
