package handler

/**
 * A feature that takes part in navigation. DestinationResolver keeps one holder per feature
 * class and asks its [handler] for destinations.
 */
interface NavigationHandlerHolder {

    /**
     * The feature's navigation handler, or null while the feature has none to offer.
     */
    fun handler(): NavigationHandler?
}
