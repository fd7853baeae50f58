package app.tabs

import android.content.Context
import app.map.LocationCategory
import com.synotec.source.R.drawable
import com.synotec.source.R.string

/**
 * Each tab has its own negative id. The first and third tabs share an icon, so only the id and
 * name tell them apart.
 */
@javax.inject.Singleton
class MainTabs @javax.inject.Inject constructor(@dagger.hilt.android.qualifiers.ApplicationContext context: Context) {
    val firstTab = LocationCategory(context.getString(string.map_category_default_title), -100, drawable.ic_motions_home)

    val secondTab = LocationCategory(context.getString(string.map_category_default_title_2), -200, drawable.ic_home_areas)

    val thirdTab = LocationCategory(context.getString(string.more_myIndex), -300, drawable.ic_motions_home)

    // The "my pins" and saved pins tabs, as the map's view model names them.
    val myPins: LocationCategory get() = firstTab
    val savedPins: LocationCategory get() = thirdTab

    // The map's special categories, as its category collector names them: near-me (filled by the view model) and my pins.
    val itemCategory: LocationCategory get() = secondTab
    val queryCategory: LocationCategory get() = firstTab
}
