/*
 * Shared key named "ElevateWristbandActivationSMSOptInPrivacyPolicyURL", declared through
 * ColorKey; the constructor passes only this name to the base.
 */
package app.settings;

public final class ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting extends ColorKey {
    public static final ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting KEY =
            new ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting("ElevateWristbandActivationSMSOptInPrivacyPolicyURL");

    public ElevateWristbandActivationSmsOptInPrivacyPolicyUrlSetting(String str) {
        super(str);
    }
}
