/*
 * Shared key named "wristbandRegistrationBannerActionURL", declared through ColorKey; the
 * constructor passes only the name.
 */
package app.settings;

public final class WristbandRegistrationBannerActionUrlSetting extends ColorKey {
    public static final WristbandRegistrationBannerActionUrlSetting KEY =
            new WristbandRegistrationBannerActionUrlSetting("wristbandRegistrationBannerActionURL");

    public WristbandRegistrationBannerActionUrlSetting(String str) {
        super(str);
    }
}
