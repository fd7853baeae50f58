package navhost

import android.os.Bundle
import com.synotec.core.features.navigation.types.NavigationType

/** The back stack entry now shown: its destination, the item it shows and how it was opened. */
data class NavRequest(val destinationId: Int, val itemId: Int?, val type: NavigationType?, val args: Bundle?)

/** A [NavRequest] reported by the navigation host. */
data class NavRequestWrapper(val request: NavRequest)
