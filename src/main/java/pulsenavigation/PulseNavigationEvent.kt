package pulsenavigation

import com.synotec.presents.data.model.Item

/** Where the registration form sends its reader (`TalneTroCallback`'s other kinds). */
sealed interface PulseNavigationEvent

/** Opens [item]. */
data class OpenItemEvent(val item: Item) : PulseNavigationEvent

/** Opens [url] in the browser. */
data class OpenUrlEvent(val url: String) : PulseNavigationEvent
