/*
 * Shared StringPreferenceBase key named "isBranchTesting", whose default is the string "false"
 * rather than a boolean.
 */
package app.settings;

public final class BranchTestingSetting extends StringPreferenceBase {
    public static final BranchTestingSetting KEY =
            new BranchTestingSetting("isBranchTesting", "false");

    public BranchTestingSetting(String str, String str2) {
        super(str, str2);
    }
}
