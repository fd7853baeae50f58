package app.settings;

import keys.BooleanKey;

/**
 * Boolean key "IsMyOffers". It defaults to false when it is unset.
 */
public final class MyOffersSetting extends BooleanKey {
    public static final MyOffersSetting KEY =
            new MyOffersSetting("IsMyOffers", false);

    /** {@link #KEY}, under the name the item detail view model reads. */
    public static final MyOffersSetting filter = KEY;

    public MyOffersSetting(String str, boolean z) {
        super(str, z);
    }
}
