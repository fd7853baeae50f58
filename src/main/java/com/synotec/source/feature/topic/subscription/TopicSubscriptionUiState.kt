package com.synotec.source.feature.topic.subscription

import topicsubscription.TopicSwitch

/** The topic screen's rows and whether they are still loading. */
data class TopicSubscriptionUiState(val items: List<TopicSwitch>, val isLoading: Boolean)
