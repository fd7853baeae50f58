/*
 * Abstract BooleanKey subclass whose constructor only forwards a name and a default value.
 */
package app.settings;

import app.preferences.BooleanKey;

public abstract class BooleanSettingKey extends BooleanKey {
    public BooleanSettingKey(String str, boolean z) {
        super(str, z);
    }
}
