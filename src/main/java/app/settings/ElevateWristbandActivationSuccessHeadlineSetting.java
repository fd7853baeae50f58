/*
 * Shared key named "ElevateWristbandActivationSuccessHeadlineText", declared through ColorKey with
 * no default value given here.
 */
package app.settings;

public final class ElevateWristbandActivationSuccessHeadlineSetting extends ColorKey {
    public static final ElevateWristbandActivationSuccessHeadlineSetting KEY =
            new ElevateWristbandActivationSuccessHeadlineSetting("ElevateWristbandActivationSuccessHeadlineText");

    public ElevateWristbandActivationSuccessHeadlineSetting(String str) {
        super(str);
    }
}
