package app.map.ui

import app.map.LocationPermissionDismissed

/** Forwards a no-argument action of the map's sheets to [callback]: kind 4 (the one called) dismisses the location dialog. */
internal class ForwardingLambda0(private val kind: Int, private val callback: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = callback(LocationPermissionDismissed)
}
