package filters

import app.favorites.FavoriteStore
import app.flags.AppFeatureHelper

/** A screen's filter ([kind] the filter, 0 the plain one) over the favourites. */
class FilterUseCase(val kind: Int, val favoriteStore: FavoriteStore?, val appFeatureHelper: AppFeatureHelper?) {
    constructor() : this(0, null, null)
}
