/*
 * Runs one of two remote calls on the stub reached through the holder's dispatcher. Type 0 calls
 * stub.P with stub.L() and 12 and reports type 4; any other type uses 3 and reports type 5. A
 * RemoteException from either call is rethrown unchecked as RuntimeRemoteException.
 */
package app.maps;

import Ue.m;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapViewActionTask implements MapViewTask {
  public final int type;
  public final m holder;

  @Override
  public final int getType() {
    switch (type) {
      case 0:
        return 4;
      default:
        return 5;
    }
  }

  public MapViewActionTask(m holder, int type) {
    this.type = type;
    this.holder = holder;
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
