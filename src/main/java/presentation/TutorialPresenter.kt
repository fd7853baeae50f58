package presentation

import analytics.events.CustomPageViewEvent
import analytics.events.PageAction
import analytics.events.PageType
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.request.BrowserDestination
import app.tutorial.TutorialActionHandler
import com.synotec.source.tutorial.model.TutorialItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

/** A page's action button was pressed. */
data class TutorialItemEvent(val item: TutorialItem)

/** A tutorial link is to be opened. */
data class TutorialUrlEvent(val url: String)

/** The tutorial screens' presenter: opens the pages' action links and tracks the video's full screen. */
@HiltViewModel
class TutorialPresenter @Inject constructor(
    private val navigator: Navigator,
    private val analyticsManager: app.core.Dispatcher,
) : ViewModel() {
    /** Whether a page's video is shown full screen. */
    val videoFullscreen = MutableStateFlow(false)

    fun onVideoFullscreenChanged(fullscreen: Boolean) {
        videoFullscreen.value = fullscreen
    }

    fun onActionClick(item: TutorialItem) = TutorialActionHandler(this, 0).invoke(item)

    /** A tutorial was closed ([event]: its page on show and id): the tutorial page's close is tracked. */
    fun dispatch(event: tutorial.TutorialEvent) {
        analyticsManager.logEvent(CustomPageViewEvent(PageType.TUTORIAL, PageAction.CLOSE))
    }

    fun onEvent(event: Any) {
        when (event) {
            // A page's action opens its link, if it has one.
            is TutorialItemEvent -> event.item.actionButtonUrl?.let { TutorialActionHandler(this, 1).invoke(it) }
            is TutorialUrlEvent -> navigator.navigate(BrowserDestination(Uri.parse(event.url)))
        }
    }
}
