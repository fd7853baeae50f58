package app.db.entity;

import N2.j_2;

import app.db.model.Beacon;
import app.db.model.BeaconType;

import app.sync.StringResolver;

import app.text.StringDecoder;

import net.crowdconnected.android.core.database.AppDatabase_Impl;

public final class EntityInsertAdapter extends j_2 {
  public final Converters typeConverter;

  public EntityInsertAdapter(Converters typeConverter, AppDatabase_Impl db) {
    super(db);
    this.typeConverter = typeConverter;
  }

  @Override
  public final String p() {
    return StringResolver.resolve("");
  }

  @Override
  public final void x(T2.j_2 statement, Object entity) {
    Beacon beacon = (Beacon) entity;
    String vId = beacon.id;
    if (vId == null) {
      statement.i(1);
    } else {
      statement.a(1, vId);
    }

    String vNamespace = beacon.namespace;
    if (vNamespace == null) {
      statement.i(2);
    } else {
      statement.a(2, vNamespace);
    }

    String vInstanceId = beacon.instanceId;
    if (vInstanceId == null) {
      statement.i(3);
    } else {
      statement.a(3, vInstanceId);
    }

    statement.k(4, beacon.reading);
    String vBattery = beacon.battery;
    if (vBattery == null) {
      statement.i(5);
    } else {
      statement.a(5, vBattery);
    }

    BeaconType vTypeValue = beacon.type;
    if (vTypeValue == null) {
      statement.i(6);
    } else {
      Converters converter = this.typeConverter;
      converter.getClass();
      String vTypeString;
      switch (vTypeValue) {
        case EDDYSTONE:
          vTypeString = StringDecoder.decode("");
          break;
        case IBEACON:
          vTypeString = StringDecoder.decode("");
          break;
        default:
          throw new IllegalArgumentException(StringDecoder.decode("") + vTypeValue);
      }

      statement.a(6, vTypeString);
    }
  }
}
