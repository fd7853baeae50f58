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
) : ToolbarViewModel(settings, colorPalette, refreshNotifier)
