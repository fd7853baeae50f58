package navresult

import android.os.Bundle
import app.dispatch.NavEntry
import com.synotec.presents.data.model.Item

/** The request interface under the name the handlers import. */
typealias NavAction = action.NavAction

/** The result interface under the name the handlers import. */
typealias NavResult = action.NavResult

/** A screen of the navigation graph, with its arguments. */
data class ScreenDestination(val destinationId: Int, val args: Bundle?, val navOptions: NavEntry?) : NavResult

/** A sub-root menu item, whose children take the root menu's place. */
data class ItemNavDestination(val item: Item) : NavResult

/** A destination a feature found but withholds for now: nothing opens. */
object BlockedNavRequest : NavResult
