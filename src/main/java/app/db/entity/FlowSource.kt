package app.db.entity

import app.data.EventRepository

/** The repository app.flow.CollectSuspendLambda reads the CSS content item from. */
class FlowSource(val source: EventRepository)
