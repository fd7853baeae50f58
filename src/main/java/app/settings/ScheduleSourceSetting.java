/*
 * Shared StringKey named "ScheduleSource"; the constructor passes only the name.
 */
package app.settings;

public final class ScheduleSourceSetting extends StringKey {
    public static final ScheduleSourceSetting KEY =
            new ScheduleSourceSetting("ScheduleSource");

    public ScheduleSourceSetting(String str) {
        super(str);
    }
}
