package com.synotec.source.core.db.user

import Ca.a_2
import N2.h_2
import N2.q_2
import N2.x_2
import S2.b_2
import actions.FavoritesDao
import actions.UserDatabaseCallback
import hosts.KnownHostDao
import messages.AmpMessageDao
import topics.TopicSubscriptionDao

class UserDatabase_Impl : UserDatabase() {
  /**
   * Each DAO is built on first access and then reused. Kotlin's lazy is synchronized by default,
   * so concurrent first calls get the same instance.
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

  override fun e(config: h_2): b_2 {
    val _openCallback = x_2(config, UserDatabaseCallback(this),
        "0e49a29b5eb6ed8c07f6302195885fa4", "7ba40c96a5cb57bc12a59a8ad120371a")
    val _sqliteConfig = a_2(config.a, config.b, _openCallback, false, false)
    return config.c.f(_sqliteConfig)
  }

  override fun d(): q_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Tracks these four tables by name. The empty maps register no shadow tables and no views.
    return q_2(this, _shadowTablesMap, _viewTables, "Favorites", "TopicSubscriptions", "AmpMessages", "KnownHosts")
  }

  /**
   * No auto-migrations are defined. The specs argument is ignored, and a new empty list is
   * returned.
   */
  override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<Any> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    return _autoMigrations
  }

  override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO is registered with an empty converter list, meaning it has no type converters.
    _typeConvertersMap[FavoritesDao::class.java] = emptyList()
    _typeConvertersMap[TopicSubscriptionDao::class.java] = emptyList()
    _typeConvertersMap[AmpMessageDao::class.java] = emptyList()
    _typeConvertersMap[KnownHostDao::class.java] = emptyList()
    return _typeConvertersMap
  }

  override fun h(): Set<Any> {
    val _autoMigrationSpecsSet: HashSet<Any> = HashSet<Any>()
    return _autoMigrationSpecsSet
  }

  public override fun favoritesDao(): FavoritesDao = _favoritesDao.value

  public override fun topicSubscriptionDao(): TopicSubscriptionDao = _topicSubscriptionDao.value

  public override fun ampMessageDao(): AmpMessageDao = _ampMessageDao.value

  public override fun knownHostDao(): KnownHostDao = _knownHostDao.value
}
