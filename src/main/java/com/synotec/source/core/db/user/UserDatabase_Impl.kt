/*
 * Implements UserDatabase for Room: it builds the SQLite open helper, registers the Favorites,
 * TopicSubscriptions, AmpMessages and KnownHosts tables with the invalidation tracker, and hands
 * out DAOs. Each DAO is built from this database on the first call to its accessor and then
 * reused. The open callback receives this instance, and initInvalidationTracker lets that callback
 * start table tracking once a connection is open. No auto-migrations, auto-migration specs or type
 * converters are declared.
 */
package com.synotec.source.core.db.user

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import actions.FavoritesDao
import actions.UserDatabaseCallback
import hosts.KnownHostDao
import messages.AmpMessageDao
import subscriptions.TopicSubscriptionDatabase as TopicSubscriptionDao

class UserDatabase_Impl : UserDatabase() {
  /**
   * These holders use Kotlin's synchronized lazy, so concurrent first calls still construct a
   * single DAO, which is kept for the database's lifetime.
   */
  private val _favoritesDao: Lazy<FavoritesDao> = lazy {
    FavoritesDao(this)
  }

  private val _topicSubscriptionDao: Lazy<TopicSubscriptionDao> = lazy {
    TopicSubscriptionDao(this)
  }

  private val _ampMessageDao: Lazy<AmpMessageDao> = lazy {
    AmpMessageDao(this)
  }

  private val _knownHostDao: Lazy<KnownHostDao> = lazy {
    KnownHostDao(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, UserDatabaseCallback(this),
        "0e49a29b5eb6ed8c07f6302195885fa4", "7ba40c96a5cb57bc12a59a8ad120371a")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // Throws a NullPointerException if the configuration has no open-helper factory; the factory,
    // not this class, creates the helper.
    return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Observers are notified of writes to these four tables; no shadow tables or views are mapped.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Favorites", "TopicSubscriptions", "AmpMessages", "KnownHosts")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO maps to an empty list, so none requires a type converter.
    _typeConvertersMap[FavoritesDao::class.java] = emptyList()
    _typeConvertersMap[TopicSubscriptionDao::class.java] = emptyList()
    _typeConvertersMap[AmpMessageDao::class.java] = emptyList()
    _typeConvertersMap[KnownHostDao::class.java] = emptyList()
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /** Empties the four tables (RoomDatabase's abstract member). */
  override fun clearAllTables() {
    super.performClear(false, "Favorites", "TopicSubscriptions", "AmpMessages", "KnownHosts")
  }

  /** Starts table tracking on an opened database (protected in RoomDatabase), for the open callback. */
  fun initInvalidationTracker(db: androidx.sqlite.db.SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

  /**
   * Returns the same instance on every call after the first.
   */
  public override fun favoritesDao(): FavoritesDao = _favoritesDao.value

  public override fun topicSubscriptionDao(): TopicSubscriptionDao = _topicSubscriptionDao.value

  public override fun ampMessageDao(): AmpMessageDao = _ampMessageDao.value

  public override fun knownHostDao(): KnownHostDao = _knownHostDao.value
}
