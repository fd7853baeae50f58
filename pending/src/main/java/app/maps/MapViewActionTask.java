// These lines of the first commit's app/maps/MapViewActionTask.java can't compile; the rest of the file is built at
// src/main/java/app/maps/MapViewActionTask.java. They are the map view delegate's onStart / onResume as R8 inlined
// them: `r8.b_2` is play-services-maps' `com.google.android.gms.maps.zzah` (the MapView's MapLifecycleDelegate), whose
// IMapViewDelegate sits in a private field (`c`), called through the `zz…` binder proxy base `S9.a_2`
// (`com.google.android.gms.internal.maps.zza`: `L()`, `P()`) of `ba.g_2`. The built file calls the same delegate
// through the public `DeferredLifecycleHelper.getDelegate()` and `LifecycleDelegate.onStart()`/`onResume()`.
package app.maps;

import Ue.m;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapViewActionTask implements MapViewTask {
  public final m holder;

  public MapViewActionTask(m holder, int type) {
  }

  @Override
  public final void execute() {
    switch (type) {
      case 0:
        r8.b_2 dispatcher = (r8.b_2)holder.a;
        try {
          S9.a_2 stub = (ba.g_2)dispatcher.c;
          stub.P(stub.L(), 12);
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
        break;
      default:
        dispatcher = (r8.b_2)holder.a;
        try {
          S9.a_2 stub = (ba.g_2)dispatcher.c;
          stub.P(stub.L(), 3);
        } catch (RemoteException e) {
          throw new RuntimeRemoteException(e);
        }
        break;
    }
  }
}
