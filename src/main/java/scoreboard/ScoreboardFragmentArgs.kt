package scoreboard

import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item

/** The scoreboard screen's arguments: the item it shows and how it was opened. */
data class ScoreboardFragmentArgs(val item: Item, val navigationType: NavigationType)
