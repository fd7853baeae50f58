package app.injection

import handler.NavigationHandlerHolder
import javax.inject.Provider
import navigation.ItemNavigator

/**
 * Provides the navigation features registered with the app, in the order their handlers are
 * asked: the first registration has the highest priority. Each registration builds its feature
 * from the item navigator that picks the item an event opens, so the DI setup can register a
 * feature without DestinationResolver knowing it.
 */
class ProviderFactory(
    private val registrations: List<FeatureRegistration>,
) : Provider<List<ProviderFactory.FeatureRegistration>> {

    /**
     * Builds one navigation feature. Returns null when the feature is not available in this
     * build or configuration.
     */
    fun interface FeatureRegistration {
        fun create(itemNavigator: ItemNavigator): NavigationHandlerHolder?
    }

    override fun get(): List<FeatureRegistration> = registrations
}
