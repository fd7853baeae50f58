package com.synotec.source.core.db.user

import N2.v_2
import actions.FavoritesDao
import hosts.KnownHostDao
import messages.AmpMessageDao
import topics.TopicSubscriptionDao

/**
 * UserDatabase_Impl implements these accessors and creates each DAO on its first call.
 */
abstract class UserDatabase : v_2() {
    abstract fun favoritesDao(): FavoritesDao
    abstract fun ampMessageDao(): AmpMessageDao
    abstract fun topicSubscriptionDao(): TopicSubscriptionDao
    abstract fun knownHostDao(): KnownHostDao
}
