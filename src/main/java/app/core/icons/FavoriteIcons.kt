package app.core.icons

import app.core.dispatch.ItemUtils
import app.settings.StringKey
import com.synotec.core.features.navigation.types.FavoriteIconUrl
import com.synotec.presents.data.model.Item

/** Item setting "FavoriteIconUrl": the favourite icon the menu's items show. */
object FavoriteIconUrlSetting : StringKey("FavoriteIconUrl")

/** The favourite icon [item] sets for its children, or null when it sets none. */
fun favoriteIconUrlOf(item: Item): FavoriteIconUrl? =
    ItemUtils.settingValue(item, FavoriteIconUrlSetting, null)?.takeIf { it.isNotBlank() }?.let(::FavoriteIconUrl)
