// These lines of the first commit's app/maps/MapViewProxy.java can't compile; the rest of the file is built at
// src/main/java/app/maps/MapViewProxy.java (an IObjectWrapper over its binder). `S9.a_2` is play-services-maps' `zz…`
// binder proxy base (`com.google.android.gms.internal.maps.zza`), which no public class serves.
package app.maps;

public final class MapViewProxy extends S9.a_2 implements a_2 {
  public MapViewProxy(IBinder impl, String nativeName, int modValue) {
    super(impl, nativeName, modValue);
  }
}
