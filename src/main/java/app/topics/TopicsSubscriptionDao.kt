package app.topics

/** The stored topic subscriptions, under the name the rich-content mapper imports. */
typealias TopicsSubscriptionDao = subscriptions.TopicSubscriptionDatabase
