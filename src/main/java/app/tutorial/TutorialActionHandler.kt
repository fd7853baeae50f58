/*
 * Forwards one value to the presenter as an event: id 0 casts it to a TutorialItem and sends an
 * item event, and any other id sends it as a URL string.
 */
package app.tutorial

import com.synotec.source.tutorial.model.TutorialItem
import presentation.TutorialItemEvent
import presentation.TutorialPresenter
import presentation.TutorialUrlEvent

class TutorialActionHandler(
    val presenter: TutorialPresenter,
    val id: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (id) {
            0 -> presenter.onEvent(TutorialItemEvent(p1 as TutorialItem))
            else -> presenter.onEvent(TutorialUrlEvent(p1 as String))
        }
    }
}
