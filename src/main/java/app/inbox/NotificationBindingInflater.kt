/*
 * Inflates the inbox notification row layout and wraps it in its view binding, in the
 * three-argument shape of a binding inflate function.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.synotec.source.R
import com.synotec.source.databinding.ItemNotificationInboxBinding

class NotificationBindingInflater() :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemNotificationInboxBinding {
    /** [kind] names the list the rows are for (0: the inbox); every list inflates the same row. */
    constructor(kind: Int) : this()

    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): ItemNotificationInboxBinding {
        // Always inflates without attaching and adds the view itself only when asked;
        // attachToParent with a null parent throws at !!.
        val inflatedView: View =
            layoutInflater.inflate(R.layout.item_notification_inbox, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(inflatedView)
        return ItemNotificationInboxBinding.bind(inflatedView)
    }

    companion object {
        /**
         * One shared instance is enough because the inflater keeps no state.
         */
        @JvmField
        val INSTANCE = NotificationBindingInflater()
    }
}
