package locator

import app.data.ItemQueries
import app.injection.ProviderFactory
import handler.NavigationHandlerHolder
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import l4.destinations
import navigation.ItemNavigator

/** The navigation features registered with the app, by class, in registration order. */
@Singleton
class FeatureLocator @Inject constructor(factory: ProviderFactory, items: Provider<ItemQueries>) {

    val features: Map<Class<*>, NavigationHandlerHolder> by lazy { destinations(factory, ItemNavigator(items, 0)) }

    /** The feature of class [type], or null when it is not registered. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFeature(type: Class<T>): T? = features[type] as T?
}
