package app.navigation

/** A navigation request, under the name the settings screen's lists use. */
typealias Destination = action.NavAction
