package wristband

import app.data.KeywordNormalizer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import refresh.RefreshNotifier
import theme.AegColorPalette
import toolbarmodel.ToolbarViewModel

/** The activity's toolbar view model shared by the browser and the Pulse wristband screens. */
@HiltViewModel
class WristbandViewModel @Inject constructor(
    settings: KeywordNormalizer,
    colorPalette: AegColorPalette,
    refreshNotifier: RefreshNotifier,
) : ToolbarViewModel(settings, colorPalette, refreshNotifier) {
    /** The Pulse screen's one-off events (links to open, items by id), in the order sent. */
    val pendingEvents = kotlinx.coroutines.channels.Channel<Any>(kotlinx.coroutines.channels.Channel.UNLIMITED)
    val events = callbacks.Callbacks { pendingEvents.trySend(it) }
}
