package livedata

/** A LiveData that hands each value on once: [app.startup.TrackingLiveData] in its default mode, its flag [pending]. */
typealias EventLiveData = app.startup.TrackingLiveData
