package link

import android.net.Uri

/** Opens a link a screen hands on. */
fun interface UriHandler {
    fun onUri(uri: Uri)
}
