package settingkeys

import app.settings.StringKey

/** An item setting: "true" keeps a screen's header without its image (the logo), whatever the item sets. */
object NoImageFlag : StringKey("NoImage")
