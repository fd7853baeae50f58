package app.topic

/** Another name for the topic screen's view model. */
typealias TopicSubscriptionViewModel = topicsubscription.TopicSubscriptionViewModel

/** A topic row as its switch's click reads it: the topic's [id]. */
interface FavoriteItem {
    val id: String
}

/** What the topic screen's switches submit to its view model. */
sealed interface SubscriptionEvent

/** The switch of the topic [id] turned to [isChecked]. */
data class SubscriptionItemToggled(val id: String, val isChecked: Boolean) : SubscriptionEvent

/** The select-all switch turned to [isChecked]: every topic shown follows it. */
data class SubscriptionToggled(val isChecked: Boolean) : SubscriptionEvent
