package app.webview

import android.net.Uri

/** What a screen's web content client hands back: the links the user opens. */
interface ReminderSettings {
    fun onLinkClicked(uri: Uri)
}
