/*
 * Shared key named "ElevateWristbandActivationFormSubHeadlineText", declared through ColorKey with
 * no default value given here.
 */
package app.settings;

public final class ElevateWristbandActivationFormSubHeadlineSetting extends ColorKey {
    public static final ElevateWristbandActivationFormSubHeadlineSetting KEY =
            new ElevateWristbandActivationFormSubHeadlineSetting("ElevateWristbandActivationFormSubHeadlineText");

    public ElevateWristbandActivationFormSubHeadlineSetting(String str) {
        super(str);
    }
}
