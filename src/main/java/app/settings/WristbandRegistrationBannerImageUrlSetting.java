/*
 * Shared key named "wristbandRegistrationBannerImageURL", declared through ColorKey; the
 * constructor passes only the name.
 */
package app.settings;

public final class WristbandRegistrationBannerImageUrlSetting extends ColorKey {
    public static final WristbandRegistrationBannerImageUrlSetting KEY =
            new WristbandRegistrationBannerImageUrlSetting("wristbandRegistrationBannerImageURL");

    public WristbandRegistrationBannerImageUrlSetting(String str) {
        super(str);
    }
}
