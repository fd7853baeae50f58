package settings

import java.time.ZoneId

/** The festival's locale settings as the schedule widget reads them ([app.widget.WidgetDataStore.current]): its zone. */
class LocaleSettings(val zoneId: ZoneId)
