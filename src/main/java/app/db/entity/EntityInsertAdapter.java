/*
 * Insertion adapter that binds one Beacon to the prepared insert statement whose SQL comes from
 * StringResolver. bind fills six parameters in order: id, namespace, instanceId, reading, battery
 * and type. It binds NULL for any null string or null type, and turns type into a string through a
 * switch on its constant.
 */
package app.db.entity;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.model.Beacon;
import app.db.model.BeaconType;

import app.sync.StringResolver;

import app.text.StringDecoder;

import net.crowdconnected.android.core.database.AppDatabase_Impl;

public final class EntityInsertAdapter extends EntityInsertionAdapter {
  public final Converters typeConverter;

  public EntityInsertAdapter(Converters typeConverter, AppDatabase_Impl db) {
    super(db);
    this.typeConverter = typeConverter;
  }

  @Override
  public final String createQuery() {
    return StringResolver.resolve("");
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object entity) {
    Beacon beacon = (Beacon) entity;
    String vId = beacon.id;
    // Parameter indexes start at 1, and this order must match the placeholders in the query from
    // createQuery.
    if (vId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, vId);
    }

    String vNamespace = beacon.namespace;
    if (vNamespace == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, vNamespace);
    }

    String vInstanceId = beacon.instanceId;
    if (vInstanceId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, vInstanceId);
    }

    statement.bindLong(4, beacon.reading);
    String vBattery = beacon.battery;
    if (vBattery == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, vBattery);
    }

    BeaconType vTypeValue = beacon.type;
    if (vTypeValue == null) {
      statement.bindNull(6);
    } else {
      Converters converter = this.typeConverter;
      // getClass throws NullPointerException here if typeConverter is null, before any type string
      // is chosen.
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
          // Any BeaconType constant other than the two handled ones throws
          // IllegalArgumentException, with the constant appended to the message.
          throw new IllegalArgumentException(StringDecoder.decode("") + vTypeValue);
      }

      statement.bindString(6, vTypeString);
    }
  }
}
