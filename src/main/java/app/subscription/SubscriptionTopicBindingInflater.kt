/*
 * Inflates the subscription topic row layout and returns its binding, in the shape of a
 * (LayoutInflater, ViewGroup?, Boolean) factory.
 */
package app.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.synotec.source.R
import com.synotec.source.databinding.ItemSubscriptionTopicBinding

internal object SubscriptionTopicBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> ItemSubscriptionTopicBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attach: Boolean): ItemSubscriptionTopicBinding {
        // The view is always inflated unattached; when attach is true it is added to group here,
        // so group must then be non-null.
        val view: View = inflater.inflate(R.layout.item_subscription_topic, group, false)
        if (attach) {
            group!!.addView(view)
        }
        return ItemSubscriptionTopicBinding.bind(view)
    }
}
