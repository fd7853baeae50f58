package app.feature

import action.NavAction

/** A navigation feature whose [actionProvider] gives the action that opens a feature by its id. */
interface NavigationFeature {
    val actionProvider: ActionProvider

    /** Maps a feature id to its navigation action; null when the feature has none. */
    fun interface ActionProvider {
        fun actionFor(featureId: Int): NavAction?
    }
}
