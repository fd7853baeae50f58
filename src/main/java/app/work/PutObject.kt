package app.work

import androidx.work.Data
import app.liveactivity.model.LiveEvent
import kotlinx.serialization.json.Json

/** Stores [event] under [key] as JSON, for `serialization.readEvent`. */
fun putObject(builder: Data.Builder, key: String, event: LiveEvent): Data.Builder =
    builder.putString(key, Json.encodeToString(LiveEvent.serializer(), event))
