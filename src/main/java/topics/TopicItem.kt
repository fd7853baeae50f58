package topics

/** A topic row of the subscriptions screen (`DispatchLambda` kind 1 binds it): the topic screen's switch. */
typealias TopicItem = topicsubscription.TopicSwitch
