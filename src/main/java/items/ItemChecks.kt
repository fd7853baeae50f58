package items

import app.core.icons.favoriteIconUrlOf
import com.synotec.presents.data.model.Item

/** Checks on an item's settings. */
object ItemChecks {
    /** Whether [item] has a favourite button: it sets the favourite icon its pages show. */
    fun hasFavoriteButton(item: Item): Boolean = favoriteIconUrlOf(item) != null
}
