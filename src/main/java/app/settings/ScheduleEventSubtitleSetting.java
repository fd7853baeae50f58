/*
 * Shared StringKey named "schedule_event_subtitle", the only lower-case, underscored name among
 * these keys.
 */
package app.settings;

public final class ScheduleEventSubtitleSetting extends StringKey {
    public static final ScheduleEventSubtitleSetting KEY =
            new ScheduleEventSubtitleSetting("schedule_event_subtitle");

    public ScheduleEventSubtitleSetting(String str) {
        super(str);
    }
}
