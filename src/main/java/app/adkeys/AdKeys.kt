package app.adkeys

import app.config.ConfigKey

// The app settings of the topic-based ad targeting: each holds a comma-separated list (topics or ad units).

/** The topics of the numbered topic list [index] (1, 2, ...). */
class TopicListKey(index: Int) : ConfigKey("TopicList$index")

/** The ad units that topic list [index] turns on for the standard tiers. */
class StandardAdUnitsKey(index: Int) : ConfigKey("StandardAdUnits$index")

/** The ad units that topic list [index] turns on for the premium tier. */
class PremiumAdUnitsKey(index: Int) : ConfigKey("PremiumAdUnits$index")

/** The ad units that topic list [index] turns on for the free tier. */
class FreeTopicKey(index: Int) : ConfigKey("FreeTopic$index")

object SubscribedTopicsKey : ConfigKey("SubscribedTopics")

object PaidTopicsKey : ConfigKey("PaidTopics")

object PremiumTopicsKey : ConfigKey("PremiumTopics")

object FreeTopicsKey : ConfigKey("FreeTopics")
