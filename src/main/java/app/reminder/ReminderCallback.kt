package app.reminder

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import app.navigation.request.BrowserDestination
import app.webview.ReminderSettings
import com.synotec.presents.data.model.Event
import com.synotec.source.feature.event.EventFragment

/** The event screen's web callbacks ([kind] 1): a link the user opens goes to the navigator. */
class ReminderCallback(private val kind: Int, private val fragment: EventFragment) : ReminderSettings {
    override fun onLinkClicked(uri: Uri) {
        fragment.navigator.navigate(BrowserDestination(url = uri))
    }
}

/** A calendar insert of [event]: its title, start and end, and its stage as the place. */
fun calendarInsertIntent(event: Event): Intent =
    Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.Events.TITLE, event.title)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startAtMillis)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endAtMillis)
        .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location?.title)
