package items

import app.core.Dispatcher
import app.data.ItemQueries
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import app.flags.AppFeatureHelper

/** The items a filtered screen reads, with their settings, favourites and analytics. */
class ItemsUseCase(
    val itemsProvider: ItemQueries,
    val adsProvider: KeywordNormalizer,
    val favoriteStore: FavoriteStore,
    val dispatcher: Dispatcher,
    val appFeatureHelper: AppFeatureHelper,
)
