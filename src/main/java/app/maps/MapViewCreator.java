package app.maps;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * The map view's deferred create (state 1): its lifecycle delegate's onCreate with the saved state, which creates
 * the IMapViewDelegate's map (call 2) and puts its view (call 8, an IObjectWrapper unwrapped) in the MapView.
 */
public final class MapViewCreator implements MapViewTask {
  public final DeferredLifecycleHelper<?> mapHolder;
  public final Bundle savedState;

  @Override
  public final int getType() {
    return 1;
  }

  public MapViewCreator(DeferredLifecycleHelper<?> holder, Bundle state) {
    mapHolder = holder;
    savedState = state;
  }

  @Override
  public final void execute() {
    LifecycleDelegate target = mapHolder.getDelegate();
    Bundle bundle = savedState;
    target.onCreate(bundle);
  }
}
