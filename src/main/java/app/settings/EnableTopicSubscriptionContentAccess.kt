package app.settings

/** Item setting: "true" lets the item's topic-subscription config decide whether it shows. */
object EnableTopicSubscriptionContentAccess : StringKey("EnableTopicSubscriptionContentAccess")
