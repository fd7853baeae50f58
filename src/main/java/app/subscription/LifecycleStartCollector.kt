package app.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.synotec.source.feature.topic.subscription.ui.TopicSubscriptionFragment

// Collects the view model's state into the fragment while its lifecycle is at least STARTED.
internal suspend fun collectWhileStarted(fragment: TopicSubscriptionFragment) =
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts afresh when it
        // returns.
        fragment.subscriptionViewModel.stateHolder.state
            .collect(StateCollectorAdapter(0, fragment))
    }
