/*
 * Maps each BeaconType ordinal to a switch case number: EDDYSTONE to 1, IBEACON to 2, and any
 * other constant stays 0. The array is sized from values() when the class initializes.
 */
package app.db.entity;

import app.db.model.BeaconType;

public abstract class BeaconTypeSwitchMap {
  public static final int[] $SwitchMap$app$db$model$BeaconType = new int[BeaconType.values().length];

  // constants missing at runtime are skipped
  static {
    try {
      $SwitchMap$app$db$model$BeaconType[BeaconType.EDDYSTONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$app$db$model$BeaconType[BeaconType.IBEACON.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
