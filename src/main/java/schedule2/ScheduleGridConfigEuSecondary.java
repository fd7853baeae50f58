/*
 * Holds one shared schedule grid configuration pairing the secondary grid spec with a single EU
 * label entry using the regional spec, created once at class initialization.
 */
package schedule2;

import app.topic.Region;

import app.zones.WindowsZoneEntry;

import app.schedule.GridSpec;
import app.schedule.GridSpecs;
import app.schedule.ScheduleGridConfig;

public final class ScheduleGridConfigEuSecondary extends ScheduleGridConfig {
    public static final schedule2.ScheduleGridConfigEuSecondary CONFIG;

    public ScheduleGridConfigEuSecondary(GridSpec gridConfig, WindowsZoneEntry[] gridLabelConfig) {
        super(gridConfig, gridLabelConfig);
    }

    static {
        // Same single EU label entry as the primary configuration; only the grid spec differs.
        WindowsZoneEntry[] labelConfigs = new WindowsZoneEntry[]{new WindowsZoneEntry(Region.EU, GridSpecs.regional)};
        CONFIG = new schedule2.ScheduleGridConfigEuSecondary(GridSpecs.secondary, labelConfigs);
    }
}
