package schedule

import app.liveactivity.model.LiveEvent

/** Whether the event is over at [nowMillis]. */
fun LiveEvent.isExpired(nowMillis: Long): Boolean = nowMillis >= endAtMillis
