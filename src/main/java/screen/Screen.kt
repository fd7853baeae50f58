/*
 * Tells whether a fragment's current configuration is landscape.
 */
package screen

import android.content.res.Configuration
import androidx.fragment.app.Fragment

val Fragment.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
