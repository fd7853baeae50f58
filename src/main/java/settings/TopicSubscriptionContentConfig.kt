package settings

import app.settings.StringKey

/** Item setting: the JSON app.topic.TopicSubscriptionContentConfig that shows or hides the item by subscription. */
object TopicSubscriptionContentConfig : StringKey("TopicSubscriptionContentConfig")
