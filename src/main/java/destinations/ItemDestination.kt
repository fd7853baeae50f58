package destinations

/** Opening an item by id: the item request under the name the splash code imports. */
typealias ItemDestination = app.navigation.request.ItemNavigationRequest
