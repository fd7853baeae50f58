package topicui

/** The topic screen's arguments, under the name the screen imports. */
typealias TopicSubscriptionArgs = app.subscription.TopicSubscriptionFragmentArgs
