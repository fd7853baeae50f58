package mapkeys

import app.settings.StringKey

/** The map image's address, and the one read when it is missing. */
object MapImageKey : StringKey("MapImage")
object MapImageFallbackKey : StringKey("Image")
