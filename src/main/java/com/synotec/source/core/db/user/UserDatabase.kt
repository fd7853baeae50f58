/*
 * Declares the Room database as an abstract class with one accessor per DAO; UserDatabase_Impl
 * supplies the open, tracking and clearing logic and returns the DAO instances.
 */
package com.synotec.source.core.db.user

import androidx.room.RoomDatabase
import actions.FavoritesDao
import hosts.KnownHostDao
import messages.AmpMessageDao
import subscriptions.TopicSubscriptionDatabase as TopicSubscriptionDao

abstract class UserDatabase : RoomDatabase() {
    abstract fun favoritesDao(): FavoritesDao
    abstract fun ampMessageDao(): AmpMessageDao
    abstract fun topicSubscriptionDao(): TopicSubscriptionDao
    abstract fun knownHostDao(): KnownHostDao
}
