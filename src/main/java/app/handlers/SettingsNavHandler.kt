package app.handlers

import app.navigation.Destination
import handler.NavigationHandler
import handler.NavigationHandlerHolder

/**
 * The settings feature's part of navigation, for a build that registers one: [defaultsLoader] gives the page the
 * settings screen lists (`ResolveUrlsCoroutine`). No screens of its own.
 */
class SettingsNavHandler(val defaultsLoader: DefaultsLoader) : NavigationHandlerHolder {
    override fun handler(): NavigationHandler? = null

    fun interface DefaultsLoader {
        /** The page, or null for none; [force] reads it again rather than from a cache. */
        suspend fun loadDestination(force: Boolean): Destination?
    }
}
