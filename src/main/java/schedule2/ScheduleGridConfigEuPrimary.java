/*
 * Holds one shared schedule grid configuration pairing the primary grid spec with a single EU
 * label entry that uses the regional spec, built once when the class initializes.
 */
package schedule2;

import app.topic.Region;

import app.zones.WindowsZoneEntry;

import app.schedule.GridSpec;
import app.schedule.GridSpecs;
import app.schedule.ScheduleGridConfig;

public final class ScheduleGridConfigEuPrimary extends ScheduleGridConfig {
    public static final schedule2.ScheduleGridConfigEuPrimary CONFIG;

    public ScheduleGridConfigEuPrimary(GridSpec gridConfig, WindowsZoneEntry[] gridLabelConfig) {
        super(gridConfig, gridLabelConfig);
    }

    static {
        // One entry means only the EU region gets a label configuration.
        WindowsZoneEntry[] labelConfigs = new WindowsZoneEntry[]{new WindowsZoneEntry(Region.EU, GridSpecs.regional)};
        CONFIG = new schedule2.ScheduleGridConfigEuPrimary(GridSpecs.primary, labelConfigs);
    }
}
