package widgetsettings

import app.providers.AdsProvider
import javax.inject.Inject
import preferences.StringPreference

/** The app-domain settings the widget reads. */
class WidgetSettings @Inject constructor(val provider: AdsProvider)

/** App-domain setting: the widget's layout variant (a number), over its configuration's. */
object WidgetVariantKey : StringPreference("WidgetVariant", null)
