package share

import android.content.Context
import android.content.Intent
import androidx.core.app.ShareCompat

/** The share sheet's intent builder (ShareCompat's); [build] gives the chooser intent that the page's share launches. */
class ShareIntentBuilder(context: Context) : ShareCompat.IntentBuilder(context) {
    fun build(): Intent = createChooserIntent()
}
