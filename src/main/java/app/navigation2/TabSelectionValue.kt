package app.navigation2

import action.NavResult
import com.synotec.presents.data.model.Item

/** The toggle menu's tabs (each item with its screen) and the tab to select, if any (ScheduleUiLambda case 9). */
class TabSelectionValue(val tabs: List<Pair<Item, NavResult>>, val selectedIndex: Int?)
