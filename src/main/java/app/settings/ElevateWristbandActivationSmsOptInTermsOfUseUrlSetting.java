/*
 * Shared key named "ElevateWristbandActivationSMSOptInTermsOfUseURL", declared through ColorKey;
 * the constructor passes only this name to the base.
 */
package app.settings;

public final class ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting extends ColorKey {
    public static final ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting KEY =
            new ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting("ElevateWristbandActivationSMSOptInTermsOfUseURL");

    public ElevateWristbandActivationSmsOptInTermsOfUseUrlSetting(String str) {
        super(str);
    }
}
