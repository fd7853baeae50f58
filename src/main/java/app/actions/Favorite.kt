/*
 * Holds a favourited item id with an optional calendar and start time in milliseconds.
 */
package app.actions

data class Favorite(val itemId: Int, val calendarID: Int?, val startTimeMillis: Long?)
