/*
 * Shared BooleanKey named "NumericAlphaSort" whose default is false, reached through the single
 * KEY instance.
 */
package app.settings;

import app.preferences.BooleanKey;

public final class NumericAlphaSortSetting extends BooleanKey {
    public static final NumericAlphaSortSetting KEY =
            new NumericAlphaSortSetting("NumericAlphaSort", false);

    public NumericAlphaSortSetting(String str, boolean z) {
        super(str, z);
    }
}
