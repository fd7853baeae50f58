package startup

/** The activity's permission requests and their answers, under the name the image saver imports. */
typealias PermissionObserver = observer.PermissionObserver
