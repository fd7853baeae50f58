package handlers

import navigation.NavigationRequest

/** Where a screen's content sends its navigation requests (`FunctionObserver` wraps a navigator's `navigate`). */
fun interface NavigationHandler {
    fun handle(request: NavigationRequest)
}
