package destinations

/** Opening an item by id: the item request under the name the splash code imports. */
typealias ItemDestination = app.navigation.request.ItemNavigationRequest

/** A link opened as the app routes links, under the name the tile and product screens' link handler imports. */
typealias UriDestination = app.navigation.request.BrowserDestination

/** A page opened as a modal from a menu (parent id, item id, type, button, name fallback, schedule id fallback). */
typealias ModalItemDestination = app.navigation.request.PageNavigationRequest
