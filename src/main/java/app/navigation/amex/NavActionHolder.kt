package app.navigation.amex

import action.NavAction
import app.dispatch.NavEntry
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** The request to open the Amex page for [item] (made by `app.flags.AppFeatureHelper`). */
data class NavActionHolder(val item: Item, val type: NavigationType, val options: NavEntry?) : NavAction {
    override val navOptions: NavEntry? get() = options
}
