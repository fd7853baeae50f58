package app.settings;

import app.preferences.BooleanKey;

/**
 * Boolean key "IsMyOffers". It defaults to false when it is unset.
 */
public final class MyOffersSetting extends BooleanKey {
    public static final MyOffersSetting KEY =
            new MyOffersSetting("IsMyOffers", false);

    public MyOffersSetting(String str, boolean z) {
        super(str, z);
    }
}
