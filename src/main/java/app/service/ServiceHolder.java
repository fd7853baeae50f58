/*
 * Holds the inputs for building a DataStore (a corruption handler, a Function1 and a
 * CoroutineScope), plus a lock object and a cachedValue slot. Because cachedValue is volatile, a
 * DataStore stored in it by one thread is seen by other threads that read it.
 */
package app.service;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import androidx.datastore.core.DataStore;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceHolder {
  public final ReplaceFileCorruptionHandler scheduler;
  public final Function1 repository;
  public final CoroutineScope dispatcher;
  public final Object lock = new Object();

  public volatile DataStore cachedValue;


  public ServiceHolder(ReplaceFileCorruptionHandler scheduler, Function1 repository, CoroutineScope dispatcher) {
    this.scheduler = scheduler;
    this.repository = repository;
    this.dispatcher = dispatcher;
  }
}
