package app.maps;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * The map view's deferred start (type 0, state 4) or resume (state 5): its lifecycle delegate's onStart / onResume
 * (the IMapViewDelegate's calls 12 and 3, a RemoteException thrown on as RuntimeRemoteException).
 */
public final class MapViewActionTask implements MapViewTask {
  public final int type;
  public final DeferredLifecycleHelper<?> holder;

  @Override
  public final int getType() {
    switch (type) {
      case 0:
        return 4;
      default:
        return 5;
    }
  }

  public MapViewActionTask(DeferredLifecycleHelper<?> holder, int type) {
    this.type = type;
    this.holder = holder;
  }

  @Override
  public final void execute() {
    switch (type) {
      case 0:
        LifecycleDelegate dispatcher = holder.getDelegate();
        dispatcher.onStart();
        break;
      default:
        dispatcher = holder.getDelegate();
        dispatcher.onResume();
        break;
    }

  }
}
