package app.settings

import preferences.StringPreference

/** App setting "DefaultStyleSheet": the address (web, file or bundled asset) of the style sheet item pages link. */
object DefaultStyleSheet : StringPreference("DefaultStyleSheet", null)
