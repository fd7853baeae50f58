package app.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

import android.os.IBinder;

/** The map view's wrapped object (an IObjectWrapper) over the binder [impl] that holds it. */
public final class MapViewProxy implements IObjectWrapper {
  private final IBinder impl;

  public MapViewProxy(IBinder impl, String nativeName, int modValue) {
    this.impl = impl;
  }

  @Override
  public IBinder asBinder() {
    return impl;
  }
}
