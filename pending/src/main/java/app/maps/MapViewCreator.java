/*
 * Gets a View through remote calls on the holder's stub and makes it the only child of the
 * holder's container. The saved bundle and a fresh bundle go through ba.d_2.j0, the fresh one is
 * written into the parcel for call 2, and j0 then runs again with the arguments swapped. Call 8
 * returns a binder that passes through b_2.O and b_2.P, is cast to View, stored on the target and
 * added after the container is emptied. A RemoteException becomes a RuntimeRemoteException, and
 * getType always reports 1.
 */
package app.maps;

import P9.a_2;
import P9.b_2;

import Ue.m;

import W9.k_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapViewCreator implements MapViewTask {
  public final m mapHolder;
  public final Bundle savedState;

  @Override
  public final int getType() {
    return 1;
  }

  public MapViewCreator(m holder, Bundle state) {
    mapHolder = holder;
    savedState = state;
  }

  @Override
  public final void execute() {
    r8.b_2 target = (r8.b_2)mapHolder.a;
    Bundle bundle = savedState;
    ViewGroup view = (aa.b_2)target.b;
    S9.a_2 gStub = (ba.g_2)target.c;

    try {
      Bundle innerBundle = new Bundle();
      ba.d_2.j0(bundle, innerBundle);
      Parcel data = gStub.L();
      k_2.c(data, innerBundle);
      gStub.P(data, 2);
      ba.d_2.j0(innerBundle, bundle);

      Parcel reply = gStub.c(gStub.L(), 8);
      a_2 result = b_2.O(reply.readStrongBinder());
      reply.recycle();

      target.d = (View)b_2.P(result);
      view.removeAllViews();
      view.addView((View)target.d);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }
}
