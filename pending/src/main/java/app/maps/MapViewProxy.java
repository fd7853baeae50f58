/*
 * Passes an IBinder, a name and an int straight to its superclass constructor.
 */
package app.maps;

import P9.a_2;

import android.os.IBinder;

public final class MapViewProxy extends S9.a_2 implements a_2 {
  public MapViewProxy(IBinder impl, String nativeName, int modValue) {
    super(impl, nativeName, modValue);
  }
}
