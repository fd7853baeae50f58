package app.tabs

import android.content.Context
import app.map.LocationCategory
import com.synotec.presents.R.drawable
import com.synotec.presents.R.string

/**
 * Each tab has its own negative id. The first and third tabs share an icon, so only the id and
 * name tell them apart.
 */
class MainTabs(context: Context) {
    val firstTab = LocationCategory(
        name = context.getString(string.map_category_default_title),
        id = -100,
        icon = drawable.ic_motions_home
    )

    val secondTab = LocationCategory(
        name = context.getString(string.map_category_default_title_2),
        id = -200,
        icon = drawable.ic_home_areas
    )

    val thirdTab = LocationCategory(
        name = context.getString(string.more_myIndex),
        id = -300,
        icon = drawable.ic_motions_home
    )
}
