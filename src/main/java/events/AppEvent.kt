package events

import common.EventTarget

/** An event of the app that a handler passes to its target. */
interface AppEvent

fun interface EventHandler {
    fun handle(target: EventTarget, event: AppEvent)
}
