package app.service;

import Fb.f_2;

import Q1.N_2;

import Ud.k_2;

import tf.A_2;

public final class ServiceHolder {
  public final f_2 scheduler;
  public final k_2 repository;
  public final A_2 dispatcher;
  public final Object lock = new Object();

  public volatile N_2 cachedValue;


  public ServiceHolder(f_2 scheduler, k_2 repository, A_2 dispatcher) {
    this.scheduler = scheduler;
    this.repository = repository;
    this.dispatcher = dispatcher;
  }
}
