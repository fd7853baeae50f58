package app.item.flow

import app.item.key.FlowKey
import app.item.source.FlowSource

/**
 * The items of [value] as a filtered flow: with [allowItemsWith] only those with one of the keys, [strict] to drop
 * the items a filter can't decide on, [allowIfMatch] to keep an item as soon as one key matches.
 */
data class ItemFlow(val value: FlowSource, val strict: Boolean, val allowIfMatch: Boolean, val allowItemsWith: Set<FlowKey>?)
