package serialization

import androidx.work.Data
import app.liveactivity.model.LiveEvent
import kotlinx.serialization.json.Json

/** The [LiveEvent] stored under [key] (see `app.work.putObject`), or null when there is none. */
fun Data.readEvent(key: String): LiveEvent? = getString(key)?.let { Json.decodeFromString(LiveEvent.serializer(), it) }
