package l4

import app.injection.ProviderFactory
import handler.NavigationHandlerHolder
import navigation.ItemNavigator

/**
 * Builds the navigation features [featuresInjected] provides, keyed by their class, in
 * registration order; that order is the order DestinationResolver asks their handlers in.
 * Features that are not available (null) are left out. When two registrations give features of
 * the same class, the first one keeps its place and the later one is dropped, so a class lookup
 * stays unambiguous.
 */
internal fun destinations(
    featuresInjected: ProviderFactory,
    itemNavigator: ItemNavigator,
): Map<Class<*>, NavigationHandlerHolder> {
    val destinations = LinkedHashMap<Class<*>, NavigationHandlerHolder>()
    for (registration in featuresInjected.get()) {
        val feature = registration.create(itemNavigator) ?: continue
        val featureClass: Class<*> = feature::class.java
        if (!destinations.containsKey(featureClass)) {
            destinations[featureClass] = feature
        }
    }
    return destinations
}
