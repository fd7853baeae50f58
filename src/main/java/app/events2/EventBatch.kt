/*
 * A list of events whose Identifiable id is its batch id.
 */
package app.events2

import app.ui.Identifiable

class EventBatch(
    val batchId: Int,
    val events: List<Any>
) : Identifiable {
    override val id: Int get() = batchId
}
