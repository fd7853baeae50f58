package app.subscription

import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment
import kotlin.jvm.internal.Lambda

// Supplies the activity's view model store, creation extras or factory, or else the fragment itself.
internal class ActivityScopeProvider(private val fragment: TopicSubscriptionFragment, private val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

    /**
     * Kinds 0 to 2 call requireActivity, which throws if the fragment is not attached; other kinds
     * return the fragment.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
