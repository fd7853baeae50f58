/*
 * Passes the navigation type to its superclass and answers each listener request with a new
 * ClickHandler over itself and the fragment.
 */
package app.pulse

import android.view.View
import androidx.fragment.app.Fragment
import app.schedule.ui.ClickHandler
import com.synotec.core.features.navigation.types.NavigationType
import com.google.firebase.messaging.g_2

internal class NavigationClickHandler(type: NavigationType) : g_2(type) {
    override fun v(
        fragment: Fragment,
        disableClick: Boolean,
        disabled: Boolean
    ): View.OnClickListener = ClickHandler(22, this, fragment)
}
