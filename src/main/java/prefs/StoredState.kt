package prefs

/** A state kept as one preference text of four fields (`K0.f0_2.t` reads it back). */
data class StoredState(val version: Int, val first: Boolean, val second: Boolean, val time: Long)
